/*
 * Supplies the app's text styles as composable getters on a singleton, one per weight and size:
 * Bold at 14, 16, 18 and 24 sp, Medium at 12, 14, 16 and 18 sp, and Regular at 10, 12, 14, 16, 18,
 * 20 and 24 sp. Each getter opens a replaceable group and emits a trace event when tracing is
 * active. It then builds a fresh TextStyle from a FontWeight, a sp font size and a colour resource
 * read through the Composer, and closes the group. Bold styles take their colour from
 * AppColors.textBold, while Medium and Regular styles take AppColors.textRegular, resolved from
 * resources on each call.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import res.AppColors;

public final class AppTypography {
    /**
     * The only instance; callers reach the getters through it because the constructor is private.
     */
    public static final AppTypography instance = new AppTypography();
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    private AppTypography() {
    }

    /**
     * Returns a new TextStyle on every call with weight 700, 14 sp and colour AppColors.textBold.
     * It can only run inside composition because the colour lookup needs the Composer, and the
     * changed flags are used only for the trace event.
     */
    public final TextStyle getBold14(Composer composer, int changed) {
        // Each getter uses its own key literal. Compose uses the key to match this group with its
        // slots from the previous composition, so changing a key or sharing it between getters
        // changes how those slots are reused.
        composer.startReplaceableGroup(-670713132);
        // Checked on each call so that trace events are emitted only while a composition trace is
        // being recorded; the string argument is only a label for that trace.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-670713132, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Bold14> (AnshinTypography.kt:23)");
        }
        // 700 is bold on the 1 to 1000 weight scale that FontWeight accepts; the Medium getters
        // use 500 and the Regular ones 400.
        FontWeight bold = new FontWeight(700);
        // getSp packs the number 14 and the sp unit into a single long, which is why the size is
        // held in a long.
        long fontSize = TextUnitKt.getSp(14);
        // Resolves the colour resource through the Composer and returns it packed as a long; the
        // trailing 0 is the changed-flags argument for that call.
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textBold, composer, 0);
        // Only colour, font size and weight are passed as values; every other TextStyle property
        // is given as null or zero in this call.
        TextStyle textStyle = new TextStyle(colorResource, fontSize, bold, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        // Ends the trace event under the same condition that started it, so that start and end
        // stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Must run before the return so the group opened at the top is balanced; a return or a
        // thrown exception between the two calls would leave the composer's group stack open.
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Same steps as getBold14 with a 16 sp size: weight 700, colour textBold and its own group
     * key.
     */
    public final TextStyle getBold16(Composer composer, int changed) {
        composer.startReplaceableGroup(-865610732);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-865610732, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Bold16> (AnshinTypography.kt:21)");
        }
        FontWeight bold = new FontWeight(700);
        long fontSize = TextUnitKt.getSp(16);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textBold, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, bold, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Bold at 18 sp; it differs from getBold16 only in size and group key, so changes to the Bold
     * look must be made in each Bold getter.
     */
    public final TextStyle getBold18(Composer composer, int changed) {
        composer.startReplaceableGroup(-1060508332);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1060508332, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Bold18> (AnshinTypography.kt:19)");
        }
        FontWeight bold = new FontWeight(700);
        long fontSize = TextUnitKt.getSp(18);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textBold, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, bold, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Largest Bold style, 24 sp at weight 700; there is no 20 sp Bold getter, unlike in the
     * Regular set.
     */
    public final TextStyle getBold24(Composer composer, int changed) {
        composer.startReplaceableGroup(603341364);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(603341364, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Bold24> (AnshinTypography.kt:17)");
        }
        FontWeight bold = new FontWeight(700);
        long fontSize = TextUnitKt.getSp(24);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textBold, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, bold, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * First Medium style: weight 500 with AppColors.textRegular rather than textBold, so Medium
     * text shares the colour of Regular text. This one is 12 sp.
     */
    public final TextStyle getMedium12(Composer composer, int changed) {
        composer.startReplaceableGroup(1320047828);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1320047828, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Medium12> (AnshinTypography.kt:36)");
        }
        FontWeight medium = new FontWeight(500);
        long fontSize = TextUnitKt.getSp(12);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, medium, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Medium at 14 sp, with the same weight 500 and textRegular colour as getMedium12 but a
     * different size and key.
     */
    public final TextStyle getMedium14(Composer composer, int changed) {
        composer.startReplaceableGroup(-443279980);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-443279980, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Medium14> (AnshinTypography.kt:34)");
        }
        FontWeight medium = new FontWeight(500);
        long fontSize = TextUnitKt.getSp(14);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, medium, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Medium at 16 sp, weight 500, colour textRegular; like every getter here, it builds a fresh
     * TextStyle on each call.
     */
    public final TextStyle getMedium16(Composer composer, int changed) {
        composer.startReplaceableGroup(2088359508);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2088359508, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Medium16> (AnshinTypography.kt:32)");
        }
        FontWeight medium = new FontWeight(500);
        long fontSize = TextUnitKt.getSp(16);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, medium, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Largest Medium style at 18 sp; the Medium set stops here, while the Regular set goes up to
     * 24 sp.
     */
    public final TextStyle getMedium18(Composer composer, int changed) {
        composer.startReplaceableGroup(325031700);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(325031700, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Medium18> (AnshinTypography.kt:30)");
        }
        FontWeight medium = new FontWeight(500);
        long fontSize = TextUnitKt.getSp(18);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, medium, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Smallest style in the class: 10 sp at weight 400 in textRegular.
     */
    public final TextStyle getRegular10(Composer composer, int changed) {
        composer.startReplaceableGroup(-732715992);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-732715992, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Regular10> (AnshinTypography.kt:56)");
        }
        FontWeight regular = new FontWeight(400);
        long fontSize = TextUnitKt.getSp(10);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, regular, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Regular at 12 sp and weight 400; it matches getMedium12 except for the weight and the group
     * key.
     */
    public final TextStyle getRegular12(Composer composer, int changed) {
        composer.startReplaceableGroup(2075861796);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2075861796, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Regular12> (AnshinTypography.kt:54)");
        }
        FontWeight regular = new FontWeight(400);
        long fontSize = TextUnitKt.getSp(12);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, regular, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Regular at 14 sp; the 14 sp size also exists as Bold and Medium, which differ in weight and,
     * for Bold, in colour.
     */
    public final TextStyle getRegular14(Composer composer, int changed) {
        composer.startReplaceableGroup(589472288);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(589472288, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Regular14> (AnshinTypography.kt:52)");
        }
        FontWeight regular = new FontWeight(400);
        long fontSize = TextUnitKt.getSp(14);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, regular, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Regular at 16 sp, weight 400, textRegular colour, with its own group key.
     */
    public final TextStyle getRegular16(Composer composer, int changed) {
        composer.startReplaceableGroup(-896917220);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-896917220, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Regular16> (AnshinTypography.kt:50)");
        }
        FontWeight regular = new FontWeight(400);
        long fontSize = TextUnitKt.getSp(16);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, regular, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Regular at 18 sp, the largest size that all three weights share.
     */
    public final TextStyle getRegular18(Composer composer, int changed) {
        composer.startReplaceableGroup(1911660568);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1911660568, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Regular18> (AnshinTypography.kt:48)");
        }
        FontWeight regular = new FontWeight(400);
        long fontSize = TextUnitKt.getSp(18);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, regular, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Regular at 20 sp, a size offered only by the Regular set.
     */
    public final TextStyle getRegular20(Composer composer, int changed) {
        composer.startReplaceableGroup(1998050410);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1998050410, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Regular20> (AnshinTypography.kt:46)");
        }
        FontWeight regular = new FontWeight(400);
        long fontSize = TextUnitKt.getSp(20);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, regular, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }

    /**
     * Regular at 24 sp: the same size as getBold24, but weight 400 and textRegular colour.
     */
    public final TextStyle getRegular24(Composer composer, int changed) {
        composer.startReplaceableGroup(-974728606);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-974728606, changed, -1, "com.au.melvono.safetynavi.uicommon.compose.AnshinTypography.<get-Regular24> (AnshinTypography.kt:44)");
        }
        FontWeight regular = new FontWeight(400);
        long fontSize = TextUnitKt.getSp(24);
        long colorResource = ColorResources_androidKt.colorResource(AppColors.textRegular, composer, 0);
        TextStyle textStyle = new TextStyle(colorResource, fontSize, regular, null, null, null, null, 0, null, null, null, 0, null, null, null, 0, 0, 0, null, null, null, 0, 0, null, 16777208, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return textStyle;
    }
}
