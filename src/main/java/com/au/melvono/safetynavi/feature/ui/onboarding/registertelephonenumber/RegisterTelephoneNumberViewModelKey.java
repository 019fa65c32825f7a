package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber;

// Provides the key of the view model, derived from its class name.
public final class RegisterTelephoneNumberViewModelKey implements hm.a_2 {
    public static String getViewModelKey() {
        // Derived afresh from the name string on each call; no caching.
        return gm.d_2.d(RegisterTelephoneNumberViewModelName.getViewModelName());
    }
}
