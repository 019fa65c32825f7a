/*
 * Tints colors toward a theme shadow color by a factor that grows with distance. The Context
 * constructor reads the overlay-enabled flag, three theme colors (transparent by default) and
 * display density. applyShadow blends using computeShadowFactor and may composite a faint overlay;
 * applyShadowIfEnabled applies it only when enabled and the color matches shadowAlpha.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;

import app.util.theme.ThemeColors;
public class ShadowStyle {
    /**
     * Math.round(5.1000000000000005) yields 5, the alpha given to overlayColor before compositing.
     */
    private static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

    private final boolean enabled;
    private final int shadowColor;
    private final int overlayColor;
    private final int shadowAlpha;
    private final float density;

    /**
     * The colorSurface attribute value becomes shadowAlpha, the color that hasShadowAlpha compares
     * against.
     */
    public ShadowStyle(Context context) {
        this(
            MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
            ThemeColors.resolveColorOrDefault(context, R.attr.elevationOverlayColor,  Color.TRANSPARENT),
            ThemeColors.resolveColorOrDefault(context, R.attr.elevationOverlayAccentColor,  Color.TRANSPARENT),
            ThemeColors.resolveColorOrDefault(context, R.attr.colorSurface,  Color.TRANSPARENT),
            context.getResources().getDisplayMetrics().density
        );
    }

    public ShadowStyle(
            boolean enabled,
            int shadowColor,
            int overlayColor,
            int shadowAlpha,
            float density
    ) {
        this.enabled = enabled;
        this.shadowColor = shadowColor;
        this.overlayColor = overlayColor;
        this.shadowAlpha = shadowAlpha;
        this.density = density;
    }

    private boolean hasShadowAlpha(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == shadowAlpha;
    }

    /**
     * Converts px to dp, then computes (2 + 4.5 * ln(1 + dp)) / 100, capped at 1. For example,
     * advance 4 at density 2 gives 2 dp, ln 3 ≈ 1.099, and (2 + 4.94) / 100 ≈ 0.069. A zero or
     * negative density or advance gives 0.
     */
    public float computeShadowFactor(float advance) {
        if (density <= 0f || advance <= 0f) return 0f;
        float distanceInDp = advance / density;
        float factor = (2f + 4.5f * (float) Math.log1p(distanceInDp)) / 100f;
        return Math.min(factor, 1f);
    }

    public int applyShadow(int baseColor, float advance) {
        float factor = computeShadowFactor(advance);
        // Works on an opaque copy and restores the original alpha at the end, so only RGB changes.
        int resultColor = ColorUtils.setAlphaComponent(baseColor, 255);

        int alpha = Color.alpha(baseColor);
        resultColor = ThemeColors.blendColors(resultColor, shadowColor, factor);
        if (factor > 0f && overlayColor != Color.TRANSPARENT) {
            resultColor = ThemeColors.compositeColors(resultColor, ColorUtils.setAlphaComponent(overlayColor, OVERLAY_ALPHA));
        }
        return ColorUtils.setAlphaComponent(resultColor, alpha);
    }

    public int applyShadowIfEnabled(int color, float advance) {
        return (enabled && hasShadowAlpha(color))
                ? applyShadow(color, advance)
                : color;
    }

    /**
     * Passes shadowAlpha itself as the color, so the match test passes whenever the style is
     * enabled and shadowAlpha is fully opaque.
     */
    public int getShadowFor(float advance) {
        return applyShadowIfEnabled(shadowAlpha, advance);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
