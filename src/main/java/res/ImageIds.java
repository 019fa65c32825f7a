/*
 * Aliases drawable ids of the same names. topBarNavigationIcon is the same id that
 * IconIds.topBarIcon holds.
 */
package res;

import com.au.melvono.safetynavi.R;

// Drawable resource ids.
public final class ImageIds {
    public static final int childRoleIcon = R.drawable.childRoleIcon;
    /**
     * ICON keeps the capitals of its resource name.
     */
    public static final int ICON = R.drawable.ICON;
    public static final int parentRoleIcon = R.drawable.parentRoleIcon;
    public static final int partnerIconHeaderImage = R.drawable.partnerIconHeaderImage;
    public static final int topBarNavigationIcon = R.drawable.topBarNavigationIcon;
}
