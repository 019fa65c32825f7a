package app.event;

import app.render.math.ScreenPoint;

/**
 * A touch on the map view as the layers get it: the point in view pixels and the kind of touch.
 * CLEAR (with no point) tells the layers to drop any touch they were tracking; an event made
 * with no point is at no point of the view (NaN), so it hits nothing.
 */
public class TouchEvent {

    public enum TouchType { TOUCH_DOWN, TOUCH_DRAG, TOUCH_UP, TOUCH_LONG_PRESS, CLEAR }

    private final ScreenPoint point;
    private final TouchType type;

    public TouchEvent(ScreenPoint point, TouchType type) {
        this.point = point != null ? point : new ScreenPoint(Float.NaN, Float.NaN);
        this.type = type;
    }

    public ScreenPoint getPoint() { return point; }

    public TouchType getType() { return type; }
}
