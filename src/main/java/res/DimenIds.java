/*
 * Copies R.dimen ids into constants of the same names. The values are resource ids, so sizes in
 * pixels come only from resolving them through Resources.
 */
package res;

import com.au.melvono.safetynavi.R;

// Dimension resource ids.
public final class DimenIds {
    public static final int contentsHeightOffset = R.dimen.contentsHeightOffset;
    public static final int manual_notification_button_height = R.dimen.manual_notification_button_height;
    /**
     * MAP_PADDING and mapPadding are two distinct resources despite the similar names;
     * mapPaddingBase and mapPaddingBottom are further separate ids.
     */
    public static final int MAP_PADDING = R.dimen.MAP_PADDING;
    public static final int mapPadding = R.dimen.mapPadding;
    public static final int mapPaddingBase = R.dimen.mapPaddingBase;
    public static final int mapPaddingBottom = R.dimen.mapPaddingBottom;
    public static final int padding = R.dimen.padding;
    public static final int paddingEnd = R.dimen.paddingEnd;
    public static final int paddingLarge = R.dimen.paddingLarge;
    public static final int paddingMedium = R.dimen.paddingMedium;
    public static final int paddingSmall = R.dimen.paddingSmall;
    public static final int peekHeight = R.dimen.peekHeight;
    public static final int privacyModeBarHeight = R.dimen.privacyModeBarHeight;
    /**
     * Same id as AppDimens.topBarHeight.
     */
    public static final int topBarHeight = R.dimen.topBarHeight;
}
