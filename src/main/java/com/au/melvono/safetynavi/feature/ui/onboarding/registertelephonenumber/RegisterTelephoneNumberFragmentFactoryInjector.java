/*
 * Static helper that stores the AnalyticsReporter in the fragment's eventTracker, overwriting any
 * prior value unchecked.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber;

import analytics.AnalyticsReporter;

// Sets the injected field on RegisterTelephoneNumberFragment.
public final class RegisterTelephoneNumberFragmentFactoryInjector {
    public static void injectViewModelFactory(RegisterTelephoneNumberFragment fragment, AnalyticsReporter eventTracker) {
        fragment.eventTracker = eventTracker; }
}
