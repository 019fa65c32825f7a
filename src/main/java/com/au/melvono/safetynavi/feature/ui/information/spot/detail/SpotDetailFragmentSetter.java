/*
 * Writes injected values into an InformationSpotDetailFragment. The analytics reporter is stored
 * in eventTracker and the view model factory in viewModelFactory; the setters do no checks of
 * their own.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.detail;

import analytics.AnalyticsReporter;

public final class SpotDetailFragmentSetter {
  public static void setDependency(InformationSpotDetailFragment instance,
      AnalyticsReporter _eventTracker) {
    instance.eventTracker = _eventTracker;
  }

  public static void setListener(InformationSpotDetailFragment instance,
      InformationSpotDetailViewModel.InformationSpotDetailViewModelFactory _viewModelFactory) {
    instance.viewModelFactory = _viewModelFactory;
  }
}
