package com.au.melvono.safetynavi.feature.ui.onboarding.smssend;

// Provides the key of the view model, derived from its class name.
public final class SmsSendViewModelKey {
    public static String getViewModelKey() {
        // Built anew from the name string on each call; no value is kept.
        return dagger.internal.Preconditions.checkNotNullFromProvides(SmsSendViewModelName.getViewModelName());
    }
}
