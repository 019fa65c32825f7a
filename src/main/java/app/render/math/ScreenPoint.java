package app.render.math;

/**
 * A point on the screen, in pixels from the top left of the map view.
 */
public class ScreenPoint {
    public float x;
    public float y;

    public ScreenPoint() {}

    public ScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(ScreenPoint point) {
        set(point.x, point.y);
    }
}
