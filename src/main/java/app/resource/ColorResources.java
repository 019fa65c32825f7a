/*
 * Holds three colour resource ids as constants that callers reference through this class.
 */
package app.resource;

import com.au.melvono.safetynavi.R;

// Colour resource ids.
public final class ColorResources {
    public static final int border = R.color.border;
    public static final int sliderActive = R.color.sliderActive;
    public static final int sliderInactiveTrack = R.color.sliderInactiveTrack;
}
