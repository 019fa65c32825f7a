/*
 * Two static setters that each write one dependency straight into a package-visible field of the
 * timer add/edit fragment.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.addedit;

import analytics.AnalyticsReporter;

/**
 * Static setters used to inject fields of the fragment.
 */
public final class InformationTimerAddEditFragmentSetters {
        /**
         * Stores the analytics reporter in eventTracker as given, with no null check.
         */
        public static void setTimerCallback(com.au.melvono.safetynavi.feature.ui.information.timer.addedit.InformationTimerAddEditFragment fragment, AnalyticsReporter callback) {
            fragment.eventTracker = callback;
        }

        /**
         * Stores the ViewModel factory in viewModelFactory and replaces any earlier value.
         */
        public static void setTimerListener(com.au.melvono.safetynavi.feature.ui.information.timer.addedit.InformationTimerAddEditFragment fragment, InformationTimerAddEditViewModel.Factory callback) {
            fragment.viewModelFactory = callback;
        }
    }
