package com.au.melvono.safetynavi.feature.ui.information.area.detail;

import analytics.AnalyticsReporter;

public final class InformationAreaDetailFragmentInjections {
  /**
   * Both setters assign their argument directly to a fragment field, with no null check.
   */
  public static void setEventTracker(InformationAreaDetailFragment instance,
      AnalyticsReporter eventTracker) {
    instance.t = eventTracker;
  }

  public static void setViewModelFactory(InformationAreaDetailFragment instance,
      InformationAreaDetailViewModel.UiState viewModelFactory) {
    instance.s = viewModelFactory;
  }
}
