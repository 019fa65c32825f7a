/*
 * Converts the BlendFactor and BlendMode enums into integer OpenGL values through two public
 * methods that delegate to private switch mappers. Each constant has one fixed result. A constant
 * with no case falls to the default branch and throws Kotlin's NoWhenBranchMatchedException, and a
 * null argument makes the switch throw a NullPointerException.
 */
package app.render.gl;

import kotlin.NoWhenBranchMatchedException;

public final class GlBlendUtils {

    public static final int toGlFactor(BlendFactor blendFactor) {
        return factorToGl(blendFactor);
    }

    public static final int toGlBlend(BlendMode blendMode) {
        return blendToGl(blendMode);
    }

    // OpenGL enum values of the blend factors
    private static final int factorToGl(BlendFactor blendFactor) {
        int i;
        // Example: SRC_ALPHA reaches the third case and returns 770. A new BlendFactor constant
        // needs its own case here, or it throws.
        switch (blendFactor) {
            case ONE:
                i = 1;
                break;
            case ONE_MINUS_SRC_COLOR:
                i = 769;
                break;
            case SRC_ALPHA:
                i = 770;
                break;
            case ONE_MINUS_SRC_ALPHA:
                i = 771;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return i;
    }

    // OpenGL capability value for blending
    private static final int blendToGl(BlendMode blendMode) {
        switch (blendMode) {
            case BLEND:
                // BLEND is the only constant, so this is the only value returned.
                return 3042;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
