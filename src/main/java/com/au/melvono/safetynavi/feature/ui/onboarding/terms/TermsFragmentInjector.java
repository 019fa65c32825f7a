package com.au.melvono.safetynavi.feature.ui.onboarding.terms;

// Injects members into TermsFragment.
public interface TermsFragmentInjector {


    /**
     * Runs at most once per fragment instance, during attach via injectIfNeeded.
     */
    void inject(TermsFragment termsFragment);
}
