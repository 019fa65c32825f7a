package com.au.melvono.safetynavi.feature.ui.onboarding.terms;

// Provides the key of the view model, derived from its class name.
public final class TermsViewModelKey implements hm.a_2 {
    public static String getViewModelKey() {
        // Computed from the name string on every call; no result is cached.
        return gm.d_2.d(TermsViewModelName.getViewModelName());
    }
}
