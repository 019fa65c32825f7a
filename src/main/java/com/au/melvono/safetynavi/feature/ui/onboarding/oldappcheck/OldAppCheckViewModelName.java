/*
 * Supplies the fully qualified old-app-check view model class name as a constant string.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck;

public final class OldAppCheckViewModelName {
    public static String getName() {
        return "com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck.OldAppCheckViewModel";
    }
}
