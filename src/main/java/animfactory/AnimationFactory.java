/*
 * Builds the map controller's animations. Each create method makes the animator for one kind of
 * value (number, direction, location, point or scroll) and sets its listener. Then prepare copies
 * the duration and easing from the params and adapts the map's callback. Nothing is started here:
 * an animation runs only once start(now) is called on it and then update(now) on each frame, as
 * AnimationManager does.
 */
package animfactory;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import animation.Animation2;
import animation.AnimationParams;
import animation.DoubleCallback;
import animation.LocationCallback2;
import animation.PointCallback;
import animation.ScrollCallback;
import animator.Animator;
import app.mapcontrol.MapApi;

/**
 * Builds the map controller's animations: each takes the duration and easing of the params, hands
 * its values to the listener and tells the map callback (may be null) of start, cancel and end.
 */
public final class AnimationFactory {

    /**
     * The constructor is private, so the class is used only through its static builders.
     */
    private AnimationFactory() {
    }

    public static Animation2 createValue(double from, double to, AnimationParams params,
                                         DoubleCallback.UpdateListener listener, MapApi.AnimationCallback callback) {
        DoubleCallback animation = new DoubleCallback(from, to);
        animation.setUpdateListener(listener);
        return prepare(animation, params, callback);
    }

    /** Turns the shorter way round; the listener hears directions in 0..360. */
    public static Animation2 createDirection(float from, float to, AnimationParams params,
                                             final DoubleCallback.UpdateListener listener, MapApi.AnimationCallback callback) {
        // The signed difference is folded into -180..180 so the map turns the short way. From 350
        // to 10, ((-340 % 360) + 540) % 360 - 180 gives 200 - 180 = 20 rather than -340. An
        // exactly opposite target, such as 0 to 180, gives -180.
        float turn = ((to - from) % 360f + 540f) % 360f - 180f;
        DoubleCallback animation = new DoubleCallback(from, from + turn);
        animation.setUpdateListener(new DoubleCallback.UpdateListener() {
            @Override
            public void onUpdate(double value) {
                // The animated value can leave 0..360, since 350 plus a turn of 20 reaches 370, so
                // it is wrapped back. 370 becomes 10, and a negative value such as -5 becomes 355.
                listener.onUpdate((value % 360d + 360d) % 360d);
            }
        });
        return prepare(animation, params, callback);
    }

    public static Animation2 createLocation(NTGeoLocation from, NTGeoLocation to, AnimationParams params,
                                            LocationCallback2.Listener listener, MapApi.AnimationCallback callback) {
        LocationCallback2 animation = new LocationCallback2(from, to);
        animation.setListener(listener);
        return prepare(animation, params, callback);
    }

    public static Animation2 createPoint(PointF from, PointF to, AnimationParams params,
                                         PointCallback.UpdateListener listener, MapApi.AnimationCallback callback) {
        PointCallback animation = new PointCallback(from, to);
        animation.setUpdateListener(listener);
        return prepare(animation, params, callback);
    }

    public static Animation2 createScroll(float x, float y, AnimationParams params,
                                          ScrollCallback.Listener listener, MapApi.AnimationCallback callback) {
        ScrollCallback animation = new ScrollCallback(x, y);
        animation.setListener(listener);
        return prepare(animation, params, callback);
    }

    /**
     * Every builder passes through here, so duration, interpolation and callback are set the same
     * way each time. A duration of 0 or less makes Animator.update use fraction 1, so the
     * animation jumps to its end on its first update.
     */
    private static Animation2 prepare(Animator animation, AnimationParams params, final MapApi.AnimationCallback callback) {
        animation.setDuration(params.getDuration());
        animation.setInterpolation(params.getInterpolation());
        animation.setCallback(callbackOf(callback));
        return animation;
    }

    /** The map's animation callback as an animation's own callback (null for null). */
    public static Animator.AnimationCallback callbackOf(final MapApi.AnimationCallback callback) {
        // A null map callback gives a null animator callback, and Animator checks for null before
        // each notification.
        if (callback == null) {
            return null;
        }
        return new Animator.AnimationCallback() {
                @Override
                public void onStart() {
                    callback.onAnimationStart();
                }

                @Override
                public void onCancel() {
                    callback.onAnimationCancel();
                }

                @Override
                public void onEnd() {
                    callback.onAnimationEnd();
                }
            };
    }
}
