/*
 * Gathers drawable resource ids under fields named after the resources, so code refers to them
 * through this class; each field is final and only read.
 */
package app.res;

import com.au.melvono.safetynavi.R;

// Partner icon and route marker drawables (res/values/drawables.xml).
public final class Drawables {
    /**
     * Three level variants, high, middle and low, recur for accuracy, goal, point and start;
     * fields are listed alphabetically, not by level.
     */
    public static final int accuracy_high = R.drawable.accuracy_high;
    public static final int accuracy_low = R.drawable.accuracy_low;
    public static final int accuracy_middle = R.drawable.accuracy_middle;
    public static final int goal_high = R.drawable.goal_high;
    public static final int goal_low = R.drawable.goal_low;
    public static final int goal_middle = R.drawable.goal_middle;
    /**
     * Each goal, point and start set has a matching shadow set with the same three levels.
     */
    public static final int goal_shadow_high = R.drawable.goal_shadow_high;
    public static final int goal_shadow_low = R.drawable.goal_shadow_low;
    public static final int goal_shadow_middle = R.drawable.goal_shadow_middle;
    /**
     * Unlike the sets around it, marker_none has no level variants.
     */
    public static final int marker_none = R.drawable.marker_none;
    public static final int point_high = R.drawable.point_high;
    public static final int point_low = R.drawable.point_low;
    public static final int point_middle = R.drawable.point_middle;
    public static final int point_shadow_high = R.drawable.point_shadow_high;
    public static final int point_shadow_low = R.drawable.point_shadow_low;
    public static final int point_shadow_middle = R.drawable.point_shadow_middle;
    public static final int start_high = R.drawable.start_high;
    public static final int start_low = R.drawable.start_low;
    public static final int start_middle = R.drawable.start_middle;
    public static final int start_shadow_high = R.drawable.start_shadow_high;
    public static final int start_shadow_low = R.drawable.start_shadow_low;
    public static final int start_shadow_middle = R.drawable.start_shadow_middle;
    /**
     * User icon ids run type1 to type10 plus other; alphabetical order puts type10 right after
     * type1.
     */
    public static final int user_icon_other = R.drawable.user_icon_other;
    public static final int user_icon_type1 = R.drawable.user_icon_type1;
    public static final int user_icon_type10 = R.drawable.user_icon_type10;
    public static final int user_icon_type2 = R.drawable.user_icon_type2;
    public static final int user_icon_type3 = R.drawable.user_icon_type3;
    public static final int user_icon_type4 = R.drawable.user_icon_type4;
    public static final int user_icon_type5 = R.drawable.user_icon_type5;
    public static final int user_icon_type6 = R.drawable.user_icon_type6;
    public static final int user_icon_type7 = R.drawable.user_icon_type7;
    public static final int user_icon_type8 = R.drawable.user_icon_type8;
    public static final int user_icon_type9 = R.drawable.user_icon_type9;
    /**
     * userLocation is the one field whose name differs from its resource, user_location.
     */
    public static final int userLocation = R.drawable.user_location;
}
