/*
 * Static helpers that write an analytics reporter and an assisted view-model factory into a
 * RegisterPartnerInformationFragment's fields, assigning each given value directly, so a null
 * argument is stored as is.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister;

import analytics.AnalyticsReporter;

public final class RegisterPartnerInformationMembersInjector {
  public static void injectEventTracker(RegisterPartnerInformationFragment instance,
      AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectViewModelFactory(RegisterPartnerInformationFragment instance,
      RegisterPartnerInformationViewModel.ViewModelAssistedFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
