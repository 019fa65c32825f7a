/*
 * Static setters that write an AnalyticsReporter into an InformationAreaAddEditFragment's
 * eventTracker field and its assisted view-model factory into viewModelFactory, one field per
 * call.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit;

import analytics.AnalyticsReporter;

public final class InformationAreaAddEditFragmentInjections {
  public static void setEventTracker(InformationAreaAddEditFragment instance,
      AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void setViewModelFactory(InformationAreaAddEditFragment instance,
      InformationAreaAddEditViewModel.AssistedFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
