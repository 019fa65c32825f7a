/*
 * Stores the given AnalyticsReporter in the eventTracker field of a UserSettingIconFragment; a
 * null argument is stored unchanged.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon;

import analytics.AnalyticsReporter;

public final class UserSettingIconFragmentFactoryInjector {
  public static void injectFactory(UserSettingIconFragment fragment, AnalyticsReporter eventTracker) {
    fragment.eventTracker = eventTracker;
  }
}
