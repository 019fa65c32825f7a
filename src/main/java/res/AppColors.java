/*
 * Each constant copies the R.color id of the same name, so code that uses this class refers to
 * colours without naming R. The values are resource ids, not ARGB colours: a caller must resolve
 * them through a Context or Resources before drawing.
 */
package res;

import com.au.melvono.safetynavi.R;

// Colour resource ids.
public final class AppColors {
    public static final int addressFallbackText = R.color.addressFallbackText;
    public static final int addressText = R.color.addressText;
    public static final int attentionText = R.color.attentionText;
    public static final int background = R.color.background;
    public static final int batteryFrame = R.color.batteryFrame;
    /**
     * batteryLow and batteryNormal are two separate resources, and batteryFrame is a third one.
     */
    public static final int batteryLow = R.color.batteryLow;
    public static final int batteryNormal = R.color.batteryNormal;
    public static final int border = R.color.border;
    public static final int buttonBackground = R.color.buttonBackground;
    public static final int buttonDisabledBackground = R.color.buttonDisabledBackground;
    public static final int buttonText = R.color.buttonText;
    /**
     * The checked and unchecked checkbox colours are independent ids; changing one resource leaves
     * the other as it is.
     */
    public static final int checkboxChecked = R.color.checkboxChecked;
    public static final int checkboxUnchecked = R.color.checkboxUnchecked;
    public static final int descriptionBackground = R.color.descriptionBackground;
    public static final int dialogBackground = R.color.dialogBackground;
    /**
     * dotStart and dotEnd are separate resources, listed in alphabetical order rather than in
     * start-to-end order.
     */
    public static final int dotEnd = R.color.dotEnd;
    public static final int dotStart = R.color.dotStart;
    public static final int dropDownBorder = R.color.dropDownBorder;
    public static final int error = R.color.error;
    /**
     * focusedBorder pairs with unfocusedBorder at the end of the class; the sorted order splits
     * the pair apart.
     */
    public static final int focusedBorder = R.color.focusedBorder;
    public static final int iconBorder = R.color.iconBorder;
    public static final int iconFieldBorder = R.color.iconFieldBorder;
    public static final int iconSelectedBorder = R.color.iconSelectedBorder;
    public static final int inputBorder = R.color.inputBorder;
    public static final int inputText = R.color.inputText;
    public static final int knob = R.color.knob;
    public static final int listHeaderTitle = R.color.listHeaderTitle;
    public static final int loadingBackground = R.color.loadingBackground;
    public static final int locationCardBorder = R.color.locationCardBorder;
    public static final int onPrimary = R.color.onPrimary;
    public static final int onSecondary = R.color.onSecondary;
    public static final int outline = R.color.outline;
    public static final int outlinedButton = R.color.outlinedButton;
    public static final int placeholderText = R.color.placeholderText;
    /**
     * primary and primaryVariant, like secondary and secondaryVariant, are distinct ids, so a
     * variant does not follow changes to its base colour.
     */
    public static final int primary = R.color.primary;
    public static final int primaryVariant = R.color.primaryVariant;
    /**
     * radioSelected and radioUnselected are two resources and must each be changed on their own.
     */
    public static final int radioSelected = R.color.radioSelected;
    public static final int radioUnselected = R.color.radioUnselected;
    public static final int searchTimeHighlight = R.color.searchTimeHighlight;
    public static final int searchTimeSubtitle = R.color.searchTimeSubtitle;
    public static final int searchTimeTrailing = R.color.searchTimeTrailing;
    public static final int secondary = R.color.secondary;
    public static final int secondaryText = R.color.secondaryText;
    public static final int secondaryVariant = R.color.secondaryVariant;
    /**
     * subText and subTextColor are two distinct resources despite their names; editing one leaves
     * the other as it is.
     */
    public static final int subText = R.color.subText;
    public static final int subTextColor = R.color.subTextColor;
    public static final int text = R.color.text;
    /**
     * text, textBold and textRegular are three separate colour ids.
     */
    public static final int textBold = R.color.textBold;
    public static final int textRegular = R.color.textRegular;
    public static final int titleText = R.color.titleText;
    public static final int unfocusedBorder = R.color.unfocusedBorder;
}
