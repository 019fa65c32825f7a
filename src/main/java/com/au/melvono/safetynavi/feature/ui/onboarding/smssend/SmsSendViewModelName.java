package com.au.melvono.safetynavi.feature.ui.onboarding.smssend;

// Fully qualified class name of the view model.
public final class SmsSendViewModelName {
    public static String getViewModelName() {
        // Source of the key in getViewModelKey; renaming it changes that key.
        return "com.au.melvono.safetynavi.feature.ui.onboarding.smssend.SmsSendViewModel";
    }
}
