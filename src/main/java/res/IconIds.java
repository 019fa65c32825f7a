package res;

import com.au.melvono.safetynavi.R;

// Drawable resource ids.
public final class IconIds {
    public static final int addressTab = R.drawable.addressTab;
    public static final int chevronRight = R.drawable.chevronRight;
    public static final int platformAfp = R.drawable.platformAfp;
    public static final int platformCaseDisabled = R.drawable.platformCaseDisabled;
    public static final int platformCaseEnabled = R.drawable.platformCaseEnabled;
    public static final int platformMamorino = R.drawable.platformMamorino;
    public static final int platformV2Smartphone = R.drawable.platformV2Smartphone;
    public static final int spotTab = R.drawable.spotTab;
    // The registration top page's Back: DrawableIds.topBarIcon, the spot list's help button, holds that name.
    public static final int topBarIcon = R.drawable.topBarNavigationIcon;
}
