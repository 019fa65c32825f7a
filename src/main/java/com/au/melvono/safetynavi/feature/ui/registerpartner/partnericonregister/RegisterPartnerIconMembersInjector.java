/*
 * Static setters that fill a RegisterPartnerIconFragment's eventTracker and viewModelFactory
 * fields, one method per field, storing each given value directly with no checks.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnericonregister;

import analytics.AnalyticsReporter;

public final class RegisterPartnerIconMembersInjector {
  public static void injectEventTracker(RegisterPartnerIconFragment instance,
      AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectViewModelFactory(RegisterPartnerIconFragment instance,
      RegisterPartnerIconViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
