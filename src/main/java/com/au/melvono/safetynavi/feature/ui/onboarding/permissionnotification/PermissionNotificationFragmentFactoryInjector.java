/*
 * Static helper that writes the given AnalyticsReporter into eventTracker, replacing any earlier
 * value without a null check.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification;

import analytics.AnalyticsReporter;

// Sets the injected field on PermissionNotificationFragment.
public final class PermissionNotificationFragmentFactoryInjector {
    public static void injectViewModelFactory(PermissionNotificationFragment fragment, AnalyticsReporter eventTracker) {
        fragment.eventTracker = eventTracker; }
}
