package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone;

import analytics.AnalyticsReporter;

/**
 * Writes the supplied analytics reporter into a RegisterPartnerInformationSmartphoneFragment's
 * eventTracker field, the only field set here.
 */
public final class RegisterPartnerInformationSmartphoneMembersInjector {
  public static void injectEventTracker(RegisterPartnerInformationSmartphoneFragment instance,
      AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
