package app.render.math;

/**
 * A rectangle on the screen: its top-left origin and its size, in pixels.
 */
public class ScreenPlacement {
    public final ScreenPoint origin;
    public float width;
    public float height;

    public ScreenPlacement() {
        this(new ScreenPoint(), 0f, 0f);
    }

    public ScreenPlacement(ScreenPoint origin, float width, float height) {
        this.origin = origin;
        this.width = width;
        this.height = height;
    }
}
