/*
 * Linear interpolation where t of 0 gives a and 1 gives b; lerpInt rounds, so lerpInt(0, 10,
 * 0.25f) gives 3.
 */
package util;

import kotlin.math.MathKt;

public final class InterpolationKt {
    public static final float lerp(float a, float b, float t) {
        return ((1.0f - t) * a) + (b * t);
    }

    public static final int lerpInt(int a, int b, float t) {
        return a + MathKt.roundToInt((double) (b - a) * t);
    }
}
