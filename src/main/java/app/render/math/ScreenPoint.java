package app.render.math;

import android.graphics.PointF;

/**
 * A point on the screen, in pixels from the top left of the map view.
 */
public class ScreenPoint extends PointF {

    public ScreenPoint() {}

    public ScreenPoint(float x, float y) {
        super(x, y);
    }

    public ScreenPoint(PointF point) {
        super(point.x, point.y);
    }

    /** Turns the point about the origin by degrees, clockwise on the screen. */
    public void rotate(float degrees) {
        double r = Math.toRadians(degrees);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        set(x * cos - y * sin, x * sin + y * cos);
    }

    /** The squared distance to (px, py). */
    public float distanceSquaredTo(float px, float py) {
        return (x - px) * (x - px) + (y - py) * (y - py);
    }
}
