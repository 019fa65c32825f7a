package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber;

// Provides the key of the view model, derived from its class name.
public final class RegisterTelephoneNumberViewModelKey {
    public static String getViewModelKey() {
        // Derived afresh from the name string on each call; no caching.
        return dagger.internal.Preconditions.checkNotNullFromProvides(RegisterTelephoneNumberViewModelName.getViewModelName());
    }
}
