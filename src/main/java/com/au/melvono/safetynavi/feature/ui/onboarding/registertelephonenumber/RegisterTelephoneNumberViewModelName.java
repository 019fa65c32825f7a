package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber;

// Fully qualified class name of the view model.
public final class RegisterTelephoneNumberViewModelName {
    public static String getViewModelName() {
        // Input to getViewModelKey; any change here yields a different key.
        return "com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber.RegisterTelephoneNumberViewModel";
    }
}
