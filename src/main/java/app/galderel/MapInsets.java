package app.galderel;

/**
 * The map view's insets in pixels: the camera keeps its targets clear of these edges.
 */
public class MapInsets {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public MapInsets(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
