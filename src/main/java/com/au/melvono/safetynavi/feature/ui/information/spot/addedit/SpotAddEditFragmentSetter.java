/*
 * Writes injected values into an InformationSpotAddEditFragment. Each setter assigns exactly one
 * field: the analytics reporter goes to eventTracker, the view model factory goes to
 * viewModelFactory.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.addedit;

import analytics.AnalyticsReporter;

public final class SpotAddEditFragmentSetter {
  public static void setDependency(InformationSpotAddEditFragment instance,
      AnalyticsReporter _eventTracker) {
    instance.eventTracker = _eventTracker;
  }

  public static void setListener(InformationSpotAddEditFragment instance,
      InformationSpotAddEditViewModel.InformationSpotAddEditViewModelFactory _viewModelFactory) {
    instance.viewModelFactory = _viewModelFactory;
  }
}
