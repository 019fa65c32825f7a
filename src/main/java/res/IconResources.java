/*
 * Each constant copies the R.drawable id of the same name. Most of the constants come in families:
 * three accuracy levels with first, last and description variants, and numbered icon types, each
 * with a description drawable and a label drawable.
 */
package res;

import com.au.melvono.safetynavi.R;

// Drawable resource ids.
public final class IconResources {
    /**
     * High, Middle and Low each have a plain drawable and a Description drawable, while the
     * firstAccuracy and lastAccuracy constants further down repeat the same three levels.
     */
    public static final int accuracyHigh = R.drawable.accuracyHigh;
    public static final int accuracyHighDescription = R.drawable.accuracyHighDescription;
    public static final int accuracyLow = R.drawable.accuracyLow;
    public static final int accuracyLowDescription = R.drawable.accuracyLowDescription;
    public static final int accuracyMiddle = R.drawable.accuracyMiddle;
    public static final int accuracyMiddleDescription = R.drawable.accuracyMiddleDescription;
    /**
     * backIcon is a separate drawable from the topBarNavigationIcon that ImageIds and IconIds
     * point to.
     */
    public static final int backIcon = R.drawable.backIcon;
    public static final int firstAccuracyHigh = R.drawable.firstAccuracyHigh;
    public static final int firstAccuracyLow = R.drawable.firstAccuracyLow;
    public static final int firstAccuracyMiddle = R.drawable.firstAccuracyMiddle;
    /**
     * The description and label families each have eleven ids, Other plus Type1 to Type10. The
     * sorted text order puts Type10 right after Type1.
     */
    public static final int iconDescriptionOther = R.drawable.iconDescriptionOther;
    public static final int iconDescriptionType1 = R.drawable.iconDescriptionType1;
    public static final int iconDescriptionType10 = R.drawable.iconDescriptionType10;
    public static final int iconDescriptionType2 = R.drawable.iconDescriptionType2;
    public static final int iconDescriptionType3 = R.drawable.iconDescriptionType3;
    public static final int iconDescriptionType4 = R.drawable.iconDescriptionType4;
    public static final int iconDescriptionType5 = R.drawable.iconDescriptionType5;
    public static final int iconDescriptionType6 = R.drawable.iconDescriptionType6;
    public static final int iconDescriptionType7 = R.drawable.iconDescriptionType7;
    public static final int iconDescriptionType8 = R.drawable.iconDescriptionType8;
    public static final int iconDescriptionType9 = R.drawable.iconDescriptionType9;
    /**
     * Each label id pairs by its suffix with the description id of the same type above.
     */
    public static final int iconLabelOther = R.drawable.iconLabelOther;
    public static final int iconLabelType1 = R.drawable.iconLabelType1;
    public static final int iconLabelType10 = R.drawable.iconLabelType10;
    public static final int iconLabelType2 = R.drawable.iconLabelType2;
    public static final int iconLabelType3 = R.drawable.iconLabelType3;
    public static final int iconLabelType4 = R.drawable.iconLabelType4;
    public static final int iconLabelType5 = R.drawable.iconLabelType5;
    public static final int iconLabelType6 = R.drawable.iconLabelType6;
    public static final int iconLabelType7 = R.drawable.iconLabelType7;
    public static final int iconLabelType8 = R.drawable.iconLabelType8;
    public static final int iconLabelType9 = R.drawable.iconLabelType9;
    /**
     * The lastAccuracy constants mirror the firstAccuracy ones at each level.
     */
    public static final int lastAccuracyHigh = R.drawable.lastAccuracyHigh;
    public static final int lastAccuracyLow = R.drawable.lastAccuracyLow;
    public static final int lastAccuracyMiddle = R.drawable.lastAccuracyMiddle;
    public static final int registrationPartner = R.drawable.registrationPartner;
    public static final int sampleIcon = R.drawable.sampleIcon;
    public static final int smallIcon = R.drawable.smallIcon;
}
