package res;

import com.au.melvono.safetynavi.R;

// Drawable and string resource ids.
public final class IconResources {
    public static final int accuracyHigh = R.drawable.accuracyHigh;
    public static final int accuracyHighDescription = R.string.accuracyHighDescription;
    public static final int accuracyLow = R.drawable.accuracyLow;
    public static final int accuracyLowDescription = R.string.accuracyLowDescription;
    public static final int accuracyMiddle = R.drawable.accuracyMiddle;
    public static final int accuracyMiddleDescription = R.string.accuracyMiddleDescription;
    public static final int backIcon = R.drawable.backIcon;
    public static final int firstAccuracyHigh = R.drawable.firstAccuracyHigh;
    public static final int firstAccuracyLow = R.drawable.firstAccuracyLow;
    public static final int firstAccuracyMiddle = R.drawable.firstAccuracyMiddle;
    public static final int iconDescriptionOther = R.string.iconDescriptionOther;
    public static final int iconDescriptionType1 = R.string.iconDescriptionType1;
    public static final int iconDescriptionType10 = R.string.iconDescriptionType10;
    public static final int iconDescriptionType2 = R.string.iconDescriptionType2;
    public static final int iconDescriptionType3 = R.string.iconDescriptionType3;
    public static final int iconDescriptionType4 = R.string.iconDescriptionType4;
    public static final int iconDescriptionType5 = R.string.iconDescriptionType5;
    public static final int iconDescriptionType6 = R.string.iconDescriptionType6;
    public static final int iconDescriptionType7 = R.string.iconDescriptionType7;
    public static final int iconDescriptionType8 = R.string.iconDescriptionType8;
    public static final int iconDescriptionType9 = R.string.iconDescriptionType9;
    public static final int iconLabelOther = R.string.iconLabelOther;
    public static final int iconLabelType1 = R.string.iconLabelType1;
    public static final int iconLabelType10 = R.string.iconLabelType10;
    public static final int iconLabelType2 = R.string.iconLabelType2;
    public static final int iconLabelType3 = R.string.iconLabelType3;
    public static final int iconLabelType4 = R.string.iconLabelType4;
    public static final int iconLabelType5 = R.string.iconLabelType5;
    public static final int iconLabelType6 = R.string.iconLabelType6;
    public static final int iconLabelType7 = R.string.iconLabelType7;
    public static final int iconLabelType8 = R.string.iconLabelType8;
    public static final int iconLabelType9 = R.string.iconLabelType9;
    public static final int lastAccuracyHigh = R.drawable.lastAccuracyHigh;
    public static final int lastAccuracyLow = R.drawable.lastAccuracyLow;
    public static final int lastAccuracyMiddle = R.drawable.lastAccuracyMiddle;
    public static final int registrationPartner = R.drawable.registrationPartner;
    public static final int sampleIcon = R.drawable.sampleIcon;
    public static final int smallIcon = R.drawable.smallIcon;
}
