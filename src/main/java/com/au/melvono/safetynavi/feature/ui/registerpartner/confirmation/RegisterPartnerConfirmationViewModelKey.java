/*
 * Gives RegisterPartnerConfirmationViewModel's fully qualified class name as a constant string
 * key.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation;

public final class RegisterPartnerConfirmationViewModelKey {
    public static String className() {
        return "com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.RegisterPartnerConfirmationViewModel";
    }
}
