/*
 * Static setters that write injected dependencies directly into a
 * RegisterPartnerConfirmationSmartphoneFragment's fields, one method per field.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone;

import analytics.AnalyticsReporter;

/**
 * Represents the methods used to inject a {@link RegisterPartnerConfirmationSmartphoneFragment}.
 */
final public class RegisterPartnerConfirmationSmartphoneFragmentFieldSetter {
    /**
     * Writes straight into viewModelFactory, so that field must be visible from this package.
     */
    public static void injectViewModelFactory(RegisterPartnerConfirmationSmartphoneFragment o,
            RegisterPartnerConfirmationSmartphoneViewModel.ViewModelAssistedFactory viewModelFactory) {
        o.viewModelFactory = viewModelFactory;
    }

    /**
     * Same direct field write for eventTracker, with no null check.
     */
    public static void injectEventTracker(RegisterPartnerConfirmationSmartphoneFragment o,
            AnalyticsReporter eventTracker) {
        o.eventTracker = eventTracker;
    }
}
