/*
 * Tracks one gesture across calls: dispatchTouch updates the flags and last positions for each
 * MotionEvent and reports deltas, while onTimer, called apart from it on each frame, reads the
 * same state to fire the long press and to run down the fling velocity that ACTION_UP set. reset
 * clears that state and is what ACTION_CANCEL runs. Single-finger moves go out as onMoveBy, as
 * onDrag after a long press, or as onTilt during a zoom drag; once a second finger lands, moves go
 * out as onZoom when tilting, else as onRotate, onScale and onScroll.
 */
package app.gesture;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns the map's raw touches into gestures for its TouchGestureListener. Long press and the fling
 * that follows a drag are driven by onTimer, which the map calls on each frame. The listener's
 * members are called with what the map view does with them: onTap is the double tap (zoom in at
 * the point), onDoubleTap the two-finger tap (zoom out), onRotate hands the pinch scale factor,
 * onScale the two-finger turn in degrees, onZoom the two-finger vertical drag in tilt degrees and
 * onTilt the one-finger zoom drag (tap, then hold and drag) in pixels.
 */
public class TouchHandler {

    public interface TouchGestureListener {
        void onTouchDown(float x, float y);

        void onTouchStart(float x, float y);

        void onMoveBy(float x, float y);

        void onDrag(float x, float y);

        void onTouchUp(float x, float y);

        void onPointerUp(float x, float y);

        void onTouchCancel();

        void onTap(float x, float y);

        void onDoubleTap();

        void onLongPress(float x, float y);

        void onLongPressEnd();

        void onRotate(float x, float y, float angle);

        void onScale(float x, float y, float factor);

        void onZoom(float diff);

        void onTilt(float diff, float sensitivity);

        void onScroll(float dx, float dy);

        void onFling(float vx, float vy);

        void onStopMotion();

        /**
         * dispatchTouch handles events only while this returns true; when it is false, or with no
         * listener, nothing is consumed and no state changes.
         */
        boolean isPassThrough();
    }

    /** Degrees of tilt per pixel of a two-finger vertical drag. */
    private static final float TILT_PER_PIXEL = 0.25f;
    /** Share of the fling speed kept from one frame to the next. */
    private static final float FLING_FRICTION = 0.9f;

    /**
     * Pixels a touch must travel before it counts as moved, as ViewConfiguration scales it for the
     * display.
     */
    private final int touchSlop;
    /**
     * Pixels per second: a slower release starts no fling, and a running fling stops once it
     * decays below this.
     */
    private final int minFlingVelocity;
    private final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    private TouchGestureListener listener;
    private boolean multiTouchFlingEnabled = true;
    private boolean multiTouchScrollEnabled = true;
    private boolean directionEnabled = true;
    private boolean tiltEnabled = true;

    private VelocityTracker velocityTracker;
    private boolean down;
    private long downTime;
    private float downX, downY, lastX, lastY;
    private boolean moved, longPressed, zoomDrag, multiTouch, tilting;
    /**
     * Event time of the last plain tap, or -1 when the last gesture was not one.
     */
    private long lastTapTime = -1;
    private float lastTapX, lastTapY;
    private float lastSpan, lastAngle, lastFocusX, lastFocusY;
    private float flingVx, flingVy;
    private long lastFrameTime;

    public TouchHandler(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public void setGestureListener(TouchGestureListener listener) {
        this.listener = listener;
    }

    public void setMultiTouchFlingEnabled(boolean enabled) {
        multiTouchFlingEnabled = enabled;
    }

    public void setMultiTouchScrollEnabled(boolean enabled) {
        multiTouchScrollEnabled = enabled;
    }

    public void setDirectionEnabled(boolean enabled) {
        directionEnabled = enabled;
    }

    public void setTiltEnabled(boolean enabled) {
        tiltEnabled = enabled;
    }

    /**
     * Returns whether the event was consumed; an action it does not handle returns false, though
     * the tracker has already recorded it.
     */
    public boolean dispatchTouch(MotionEvent event) {
        if (listener == null || !listener.isPassThrough()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // For pointer down and up this is the finger that changed; for other actions it is 0.
        int index = event.getActionIndex();
        float x = event.getX(index);
        float y = event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (flingVx != 0f || flingVy != 0f) {
                    flingVx = flingVy = 0f;
                    listener.onStopMotion();
                }
                listener.onTouchDown(x, y);
                // Example: with touchSlop 8, a down within 32 px of the last tap and within
                // doubleTapTimeout of it is a zoom drag, so later moves go to onTilt rather than
                // scrolling.
                zoomDrag = lastTapTime >= 0 && event.getEventTime() - lastTapTime <= doubleTapTimeout
                        && Math.hypot(x - lastTapX, y - lastTapY) <= touchSlop * 4;
                down = true;
                downTime = event.getEventTime();
                downX = lastX = x;
                downY = lastY = y;
                moved = longPressed = multiTouch = tilting = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    multiTouch = true;
                    tilting = false;
                    startTwoFingers(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch) {
                    if (event.getPointerCount() >= 2) {
                        moveTwoFingers(event);
                    }
                    break;
                }
                // Example: with touchSlop 8 and a down at (100, 100), a move to (105, 106) is 7.8
                // px and stays a press, while (106, 107) is 9.2 px and starts the drag.
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                    if (!longPressed && !zoomDrag) {
                        // Reported at the down point, and not for a long-press or zoom drag.
                        listener.onTouchStart(downX, downY);
                    }
                }
                if (moved) {
                    if (longPressed) {
                        listener.onDrag(x, y);
                    } else if (zoomDrag) {
                        listener.onTilt(y - lastY, y - lastY);
                    } else {
                        // Deltas are last minus current: a finger moving right by 10 px gives
                        // onMoveBy(-10, 0).
                        listener.onMoveBy(lastX - x, lastY - y);
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                listener.onPointerUp(x, y);
                // The count still includes the lifting finger, so 2 means one finger stays.
                if (event.getPointerCount() == 2) {
                    // Two-finger tap: both fingers lifted soon and without moving.
                    if (!moved && event.getEventTime() - downTime <= doubleTapTimeout) {
                        listener.onDoubleTap();
                    }
                    // Setting moved lets the final ACTION_UP start a fling, when
                    // multiTouchFlingEnabled allows, even after a two-finger tap.
                    moved = true;
                    int rest = index == 0 ? 1 : 0;
                    lastX = event.getX(rest);
                    lastY = event.getY(rest);
                } else {
                    // Re-reads the baseline from pointers 0 and 1, so the next two-finger move
                    // measures from here.
                    startTwoFingers(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                down = false;
                if (longPressed) {
                    listener.onLongPressEnd();
                } else if (zoomDrag && !moved) {
                    listener.onTap(x, y);
                } else if (moved && !zoomDrag && (!multiTouch || multiTouchFlingEnabled)) {
                    // 1000 gives pixels per second, the unit of minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    if (Math.hypot(vx, vy) >= minFlingVelocity) {
                        flingVx = vx;
                        flingVy = vy;
                        lastFrameTime = SystemClock.uptimeMillis();
                    }
                }
                // A plain tap may be the first half of a double tap.
                lastTapTime = !moved && !longPressed && !zoomDrag && !multiTouch ? event.getEventTime() : -1;
                lastTapX = x;
                lastTapY = y;
                listener.onTouchUp(x, y);
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                listener.onTouchCancel();
                break;
            default:
                return false;
        }
        return true;
    }

    /** Called on each frame: fires a held press as a long press and moves a running fling on. */
    public void onTimer() {
        if (listener == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Checked per frame, so the long press fires on the first frame after longPressTimeout
        // while one finger stays within the slop.
        if (down && !moved && !longPressed && !multiTouch && !zoomDrag && now - downTime >= longPressTimeout) {
            longPressed = true;
            listener.onLongPress(downX, downY);
        }
        if (flingVx != 0f || flingVy != 0f) {
            // Example: with frames 16 ms apart, a 2000 px/s fling moves 32 px this frame, then
            // drops to 1800 px/s, shrinking by a tenth per frame until below minFlingVelocity.
            float seconds = (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            listener.onFling(flingVx * seconds, flingVy * seconds);
            flingVx *= FLING_FRICTION;
            flingVy *= FLING_FRICTION;
            if (Math.hypot(flingVx, flingVy) < minFlingVelocity) {
                flingVx = flingVy = 0f;
            }
        }
    }

    /**
     * Clears the gesture and any fling without telling the listener; the positions stay, as the
     * next ACTION_DOWN rewrites them.
     */
    public void reset() {
        down = moved = longPressed = zoomDrag = multiTouch = tilting = false;
        lastTapTime = -1;
        flingVx = flingVy = 0f;
        recycleTracker();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void startTwoFingers(MotionEvent event) {
        lastSpan = span(event);
        lastAngle = angle(event);
        lastFocusX = (event.getX(0) + event.getX(1)) / 2f;
        lastFocusY = (event.getY(0) + event.getY(1)) / 2f;
    }

    private void moveTwoFingers(MotionEvent event) {
        float span = span(event);
        float angle = angle(event);
        float focusX = (event.getX(0) + event.getX(1)) / 2f;
        float focusY = (event.getY(0) + event.getY(1)) / 2f;
        // Wraps the change into -180..180 so crossing the atan2 seam is not read as a full turn:
        // from 170 to -170 degrees, (-340 % 360 + 540) % 360 - 180 gives 20.
        float turn = ((angle - lastAngle) % 360f + 540f) % 360f - 180f;
        // If one finger had already dragged, moved is already true and the pair goes straight to
        // pinch, turn and scroll without the tilt test.
        if (!moved) {
            // A turn starts the gesture once the fingers have moved the slop along their circle.
            if (Math.abs(span - lastSpan) <= touchSlop && Math.abs(focusY - lastFocusY) <= touchSlop
                    && Math.abs(focusX - lastFocusX) <= touchSlop && Math.abs(Math.toRadians(turn)) * span / 2f <= touchSlop) {
                // Returning keeps the old baseline, so small moves add up until together they pass
                // the slop.
                return;
            }
            moved = true;
            // Both fingers moving up or down together, with the span kept, tilt the map.
            tilting = tiltEnabled && Math.abs(focusY - lastFocusY) > touchSlop
                    && Math.abs(span - lastSpan) <= touchSlop && Math.abs(focusY - lastFocusY) > Math.abs(focusX - lastFocusX);
        }
        if (tilting) {
            // Example: the focus rising 40 px gives onZoom(10).
            listener.onZoom((lastFocusY - focusY) * TILT_PER_PIXEL);
        } else {
            // A zero span would make the ratio infinite or NaN, so none is sent then; a span of
            // 300 after 200 sends 1.5.
            if (lastSpan > 0f && span > 0f) {
                listener.onRotate(focusX, focusY, span / lastSpan);
            }
            if (directionEnabled) {
                listener.onScale(focusX, focusY, turn);
            }
            if (multiTouchScrollEnabled) {
                listener.onScroll(lastFocusX - focusX, lastFocusY - focusY);
            }
        }
        // Each report is thus the change since the previous move, not since the fingers landed.
        lastSpan = span;
        lastAngle = angle;
        lastFocusX = focusX;
        lastFocusY = focusY;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    /**
     * Degrees in -180..180 of the line from pointer 0 to pointer 1, with y growing downward as on
     * screen.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
