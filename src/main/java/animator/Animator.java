package animator;

import animation.Animation2;
import animation.AnimationParams;
import animation.AnimationReason;

/**
 * A timed animation that the engine steps frame by frame: start(now), then update(now) on each
 * frame until it returns false. The interpolated fraction (0..1) of the elapsed duration is handed
 * to apply; the callback hears of the start, the end and a cancel.
 */
public abstract class Animator implements Animation2 {

    public interface AnimationCallback {
        void onStart();

        void onCancel();

        void onEnd();
    }

    private long duration;
    private AnimationParams.InterpolationType interpolation = AnimationParams.InterpolationType.LINEAR;
    private AnimationCallback callback;
    private long startTime;
    private boolean running;
    private AnimationReason reason;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setReason(AnimationReason reason) {
        this.reason = reason;
    }

    @Override
    public AnimationReason getReason() {
        return reason;
    }

    public void setInterpolation(AnimationParams.InterpolationType interpolation) {
        this.interpolation = interpolation;
    }

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    public void start(long now) {
        startTime = now;
        running = true;
        if (callback != null) {
            callback.onStart();
        }
        update(now);
    }

    /**
     * Applies the state at the given time; returns whether the animation still runs.
     */
    public boolean update(long now) {
        if (!running) {
            return false;
        }
        float fraction = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
        apply(interpolation.interpolate(fraction));
        if (fraction >= 1f) {
            running = false;
            if (callback != null) {
                callback.onEnd();
            }
        }
        return running;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void cancel() {
        if (running) {
            running = false;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    protected abstract void apply(float fraction);
}
