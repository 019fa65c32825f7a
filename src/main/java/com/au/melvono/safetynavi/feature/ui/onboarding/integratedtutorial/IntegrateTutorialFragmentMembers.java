/*
 * Assigns the given analytics reporter to the tutorial fragment's eventTracker field.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial;

import analytics.AnalyticsReporter;

public final class IntegrateTutorialFragmentMembers {
  public static void setFragmentField(IntegrateTutorialFragment instance, AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
