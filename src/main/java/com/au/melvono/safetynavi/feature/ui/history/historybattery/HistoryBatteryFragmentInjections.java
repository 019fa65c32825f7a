/*
 * Static helpers that each write one dependency straight into a HistoryBatteryFragment field.
 */
package com.au.melvono.safetynavi.feature.ui.history.historybattery;

import analytics.AnalyticsReporter;

public final class HistoryBatteryFragmentInjections {
  public static void injectSessionStore(HistoryBatteryFragment instance,
      AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }

  /**
   * Stores the battery history view model factory in the fragment's viewModelFactory field.
   */
  public static void injectStateHolder(HistoryBatteryFragment instance,
      BatteryHistoryViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
