/*
 * Nine drawables form a grid of three sets (plain, in and out) by three levels (High, Middle and
 * Low), and there is one colour for each level.
 */
package res;

import com.au.melvono.safetynavi.R;

// Partner marker icons and colours by location accuracy (res/values/drawables.xml, colors.xml).
public final class MapMarkers {
    public static final int iconHigh = R.drawable.mapMarkerIconHigh;
    public static final int iconMiddle = R.drawable.mapMarkerIconMiddle;
    public static final int iconLow = R.drawable.mapMarkerIconLow;
    /**
     * The in and out icons repeat the same three levels as the plain icons.
     */
    public static final int inIconHigh = R.drawable.mapMarkerInIconHigh;
    public static final int inIconMiddle = R.drawable.mapMarkerInIconMiddle;
    public static final int inIconLow = R.drawable.mapMarkerInIconLow;
    public static final int outIconHigh = R.drawable.mapMarkerOutIconHigh;
    public static final int outIconMiddle = R.drawable.mapMarkerOutIconMiddle;
    public static final int outIconLow = R.drawable.mapMarkerOutIconLow;
    /**
     * The colours are R.color ids while the icons are R.drawable ids, so each must be resolved as
     * its own resource type.
     */
    public static final int colorHigh = R.color.mapMarkerHigh;
    public static final int colorMiddle = R.color.mapMarkerMiddle;
    public static final int colorLow = R.color.mapMarkerLow;
}
