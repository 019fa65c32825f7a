/*
 * Static helper that puts the AnalyticsReporter into eventTracker, replacing whatever was there.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.smssend;

import analytics.AnalyticsReporter;

// Sets the injected field on SmsSendFragment.
public final class SmsSendFragmentFactoryInjector {
    public static void injectViewModelFactory(SmsSendFragment fragment, AnalyticsReporter eventTracker) {
        fragment.eventTracker = eventTracker; }
}
