package com.au.melvono.safetynavi.feature.ui.registerpartner.completion;

import analytics.AnalyticsReporter;

/**
 * Represents the methods used to inject a {@link RegisterPartnerCompletionFragment}.
 */
final public class RegisterPartnerCompletionFragmentFieldSetter {
    public static void injectEventTracker(RegisterPartnerCompletionFragment o,
            AnalyticsReporter eventTracker) {
        // The field is assigned directly with no null check, so eventTracker cannot be private.
        o.eventTracker = eventTracker;
    }
}
