package com.au.melvono.safetynavi.feature.ui.onboarding.terms;

// Fully qualified class name of the view model.
public final class TermsViewModelName {
    public static String getViewModelName() {
        // Input to getViewModelKey; altering this string alters the key.
        return "com.au.melvono.safetynavi.feature.ui.onboarding.terms.TermsViewModel";
    }
}
