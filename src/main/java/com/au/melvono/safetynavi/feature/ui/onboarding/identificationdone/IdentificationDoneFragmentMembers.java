/*
 * Assigns the given analytics reporter to the identification-done fragment's eventTracker field.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone;

import analytics.AnalyticsReporter;

public final class IdentificationDoneFragmentMembers {
  public static void setFragmentField(IdentificationDoneFragment instance, AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
