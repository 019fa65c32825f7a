/*
 * Holds the duration in milliseconds and the easing curve of one animation; the Animator is given
 * both and passes each frame's linear fraction through interpolate before applying it.
 */
package animation;

/**
 * Duration (ms) and interpolation of an animation.
 */
public class AnimationParams {

    public enum InterpolationType {
        LINEAR,
        EASE_OUT,
        IN_OUT;

        /** The eased fraction for a linear fraction t in 0..1. */
        public float interpolate(float t) {
            switch (this) {
                case EASE_OUT:
                    return 1f - (1f - t) * (1f - t);
                case IN_OUT:
                    // IN_OUT joins two quadratic halves that meet at 0.5 when t is 0.5; for
                    // example, t = 0.25 gives 0.125 and t = 0.75 gives 0.875.
                    return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
                default:
                    return t;
            }
        }
    }

    private final long duration;
    private final InterpolationType interpolation;

    public AnimationParams(long duration, InterpolationType interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
    }

    public long getDuration() {
        return duration;
    }

    public InterpolationType getInterpolation() {
        return interpolation;
    }
}
