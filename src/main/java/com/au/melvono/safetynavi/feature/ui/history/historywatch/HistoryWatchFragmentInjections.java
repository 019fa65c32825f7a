/*
 * Static setters that write an AnalyticsReporter into a fragment's eventTracker field and an
 * assisted view-model factory into its factory field.
 */
package com.au.melvono.safetynavi.feature.ui.history.historywatch;

import analytics.AnalyticsReporter;

public final class HistoryWatchFragmentInjections {
  public static void setNavigator(HistoryWatchFragment instance, AnalyticsReporter navigator) {
    instance.eventTracker = navigator;
  }

  public static void setUiState(HistoryWatchFragment instance, HistoryWatchViewModel.AssistedFactory uiState) {
    instance.factory = uiState;
  }
}
