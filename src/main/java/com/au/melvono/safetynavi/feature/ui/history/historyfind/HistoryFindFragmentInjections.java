/*
 * Static helpers that each write one dependency straight into a HistoryFindFragment field.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyfind;

import analytics.AnalyticsReporter;

public final class HistoryFindFragmentInjections {
  public static void injectSessionStore(HistoryFindFragment instance,
      AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }

  /**
   * Stores the view model factory in the fragment's viewModelFactory field.
   */
  public static void injectStateHolder(HistoryFindFragment instance,
      HistoryFindViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
