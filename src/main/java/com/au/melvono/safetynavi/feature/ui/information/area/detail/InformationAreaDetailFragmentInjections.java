/*
 * Static setters that write an AnalyticsReporter into an InformationAreaDetailFragment's
 * eventTracker field and a view-model Factory into its viewModelFactory field.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.detail;

import analytics.AnalyticsReporter;

public final class InformationAreaDetailFragmentInjections {
  public static void setEventTracker(InformationAreaDetailFragment instance,
      AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void setViewModelFactory(InformationAreaDetailFragment instance,
      InformationAreaDetailViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
