/*
 * Stores the given AnalyticsReporter in the eventTracker field of a UserSettingsNameFragment; a
 * null argument is stored unchanged.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName;

import analytics.AnalyticsReporter;

public final class UserSettingsNameFragmentFactoryInjector {
  public static void injectFactory(UserSettingsNameFragment fragment, AnalyticsReporter eventTracker) {
    fragment.eventTracker = eventTracker;
  }
}
