/*
 * Static helpers that each write one dependency straight into a HistoryAreaFragment field.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyarea;

import analytics.AnalyticsReporter;

public final class HistoryAreaFragmentInjections {
  public static void injectSessionStore(HistoryAreaFragment instance,
      AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }

  /**
   * Stores the view model factory in the fragment's viewModelFactory field.
   */
  public static void injectStateHolder(HistoryAreaFragment instance,
      HistoryAreaViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
