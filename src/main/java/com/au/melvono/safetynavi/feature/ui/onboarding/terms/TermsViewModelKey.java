package com.au.melvono.safetynavi.feature.ui.onboarding.terms;

// Provides the key of the view model, derived from its class name.
public final class TermsViewModelKey {
    public static String getViewModelKey() {
        // Computed from the name string on every call; no result is cached.
        return dagger.internal.Preconditions.checkNotNullFromProvides(TermsViewModelName.getViewModelName());
    }
}
