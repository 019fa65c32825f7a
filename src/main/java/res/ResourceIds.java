/*
 * Each constant copies the R.string id of the same name; the text comes only from resolving the id
 * through a Context or Resources.
 */
package res;

import com.au.melvono.safetynavi.R;

// String resource ids.
public final class ResourceIds {
    public static final int addressFallback = R.string.addressFallback;
    public static final int backIconDescription = R.string.backIconDescription;
    public static final int backLabel = R.string.backLabel;
    /**
     * batteryLevelFormat and batteryLowLabel are separate strings, so the level text and the low
     * warning are changed apart.
     */
    public static final int batteryLevelFormat = R.string.batteryLevelFormat;
    public static final int batteryLowLabel = R.string.batteryLowLabel;
    public static final int characterCount = R.string.characterCount;
    public static final int dialogButton = R.string.dialogButton;
    public static final int dialogMessage = R.string.dialogMessage;
    /**
     * The four error strings for blank, empty, invalid and over-length input are separate
     * resources, so each case can show its own message.
     */
    public static final int errorBlank = R.string.errorBlank;
    public static final int errorEmpty = R.string.errorEmpty;
    public static final int errorInvalid = R.string.errorInvalid;
    public static final int errorOverLength = R.string.errorOverLength;
    public static final int ok = R.string.ok;
    /**
     * positiveButton and positiveButtonDefault are two ids; which one a dialog shows depends on
     * the caller.
     */
    public static final int positiveButton = R.string.positiveButton;
    public static final int positiveButtonDefault = R.string.positiveButtonDefault;
    public static final int registrationPartnerSubtitle = R.string.registrationPartnerSubtitle;
    public static final int registrationPartnerTitle = R.string.registrationPartnerTitle;
    /**
     * Repetition offers three labels: once, daily and weekly.
     */
    public static final int repetitionDaily = R.string.repetitionDaily;
    public static final int repetitionOnce = R.string.repetitionOnce;
    public static final int repetitionWeekly = R.string.repetitionWeekly;
    /**
     * The telephone checks have two messages, one for length and one for characters that are not
     * digits.
     */
    public static final int telephoneLengthError = R.string.telephoneLengthError;
    public static final int telephoneNotDigitsError = R.string.telephoneNotDigitsError;
    public static final int timeStampPlaceholder = R.string.timeStampPlaceholder;
}
