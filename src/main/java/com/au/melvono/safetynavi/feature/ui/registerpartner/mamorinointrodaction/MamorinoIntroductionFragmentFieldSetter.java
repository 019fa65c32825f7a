package com.au.melvono.safetynavi.feature.ui.registerpartner.mamorinointrodaction;

import analytics.AnalyticsReporter;

/**
 * Represents the methods used to inject a {@link MamorinoIntroductionFragment}.
 */
final public class MamorinoIntroductionFragmentFieldSetter {
    public static void injectEventTracker(MamorinoIntroductionFragment o,
            AnalyticsReporter eventTracker) {
        // Direct field assignment with no null check, so eventTracker cannot be private.
        o.eventTracker = eventTracker;
    }
}
