/*
 * Turns theme attributes into color ints or a ColorStateList and mixes colors by alpha. Lookups go
 * through MaterialAttributes: the OrDefault and ColorStateList paths fall back when the attribute
 * does not resolve, while the OrThrow-based ones throw. resolveColorValue prefers a referenced
 * color resource over the inline data. The blend helpers scale the overlay's alpha before
 * compositing it over the background.
 */
package app.util.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public class ThemeColors {
    // Scales the color's own alpha by the given 0-255 factor.
    public static int withAlpha(int color, int alpha) {
        // Example: with a color alpha of 200 and an alpha of 128, integer division gives
        // 200*128/255 = 100.
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int resolveColorOrDefault(Context context, int attrResId, int defaultColor) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrResId);
        // A null TypedValue falls back to defaultColor.
        if (typedValue != null) {
            return ThemeColors.resolveColorValue(context, typedValue);
        }
        return defaultColor;
    }

    public static int resolveColorByName(Context context, int attrResId, String name) {
        // Unlike resolveColorOrDefault, a failed lookup here throws instead of falling back; name
        // is passed along with the lookup.
        return ThemeColors.resolveColorValue(context, MaterialAttributes.resolveTypedValueOrThrow(context, attrResId, name));
    }

    public static int resolveViewColor(View view, int attrResId) {
        Context context = view.getContext();
        return ThemeColors.resolveColorValue(context, MaterialAttributes.resolveTypedValueOrThrow(view, attrResId));
    }

    public static int resolveViewColorOrDefault(View view, int attrResId, int defaultColor) {
        return ThemeColors.resolveColorOrDefault(view.getContext(), attrResId, defaultColor);
    }

    public static ColorStateList resolveColorStateList(Context context, int attrResId) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrResId);
        if (typedValue == null) {
            return null;
        }
        // A resource reference wins and is loaded as a full color state list.
        int value = typedValue.resourceId;
        if (value != 0) {
            return ContextCompat.getColorStateList(context, value);
        }
        // Otherwise the inline color becomes a single-color list. A data value of 0 is treated as
        // absent and returns null, the same as an unresolved attribute.
        value = typedValue.data;
        if (value != 0) {
            return ColorStateList.valueOf(value);
        }
        return null;
    }

    public static boolean isLightColor(int color) {
        // 0 always counts as not light. Any other color is light only when its luminance exceeds
        // 0.5; white has a luminance of 1.0, for example.
        boolean isLight = color != 0 && ColorUtils.calculateLuminance(color) > 0.5;
        return isLight;
    }

    public static int compositeColors(int background, int overlay) {
        // The arguments are swapped so that the overlay is drawn on top of the background.
        return ColorUtils.compositeColors(overlay, background);
    }

    public static int blendColors(int background, int overlay, float alphaFraction) {
        // Example: an overlay alpha of 255 with a fraction of 0.4 gives round(102.0) = 102.
        overlay = ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alphaFraction));
        return ThemeColors.compositeColors(background, overlay);
    }

    public static int blendViewColors(View view, int background, int overlay, float alphaFraction) {
        // Both arguments arrive as attribute ids, are resolved from the view's theme and are then
        // reused as color ints.
        background = ThemeColors.resolveViewColor(view, background);
        overlay = ThemeColors.resolveViewColor(view, overlay);
        return ThemeColors.blendColors(background, overlay, alphaFraction);
    }

    private static int resolveColorValue(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        // A nonzero resourceId means the attribute points to a color resource; otherwise data
        // holds the color int directly.
        if (resourceId != 0) {
            return ContextCompat.getColor(context, resourceId);
        }
        return typedValue.data;
    }
}
