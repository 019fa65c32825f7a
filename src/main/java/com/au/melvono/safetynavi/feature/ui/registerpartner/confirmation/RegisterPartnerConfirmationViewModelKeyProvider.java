package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation;

import keyprovider.ViewModelKeyProvider;
import keyutil.ViewModelKeyUtils;

public final class RegisterPartnerConfirmationViewModelKeyProvider implements ViewModelKeyProvider {
    public static String key() {
        // Derived from the class name string, so renaming the view model needs this kept in step.
        return ViewModelKeyUtils.keyFor(RegisterPartnerConfirmationViewModelKey.className());
    }
}
