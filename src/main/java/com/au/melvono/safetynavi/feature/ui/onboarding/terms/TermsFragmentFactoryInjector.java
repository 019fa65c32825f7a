/*
 * Static helper that assigns the AnalyticsReporter to eventTracker, overwriting without a null
 * check.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.terms;

import analytics.AnalyticsReporter;

// Sets the injected field on TermsFragment.
public final class TermsFragmentFactoryInjector {
    public static void injectViewModelFactory(TermsFragment fragment, AnalyticsReporter eventTracker) {
        fragment.eventTracker = eventTracker; }
}
