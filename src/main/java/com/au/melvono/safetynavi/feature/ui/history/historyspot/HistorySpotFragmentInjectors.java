/*
 * Static setters that assign dependencies directly to HistorySpotFragment's package-visible
 * fields: eventTracker receives the AnalyticsReporter and viewModelFactory receives the
 * AssistedFactory.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyspot;

import analytics.AnalyticsReporter;

public final class HistorySpotFragmentInjectors {
  public static void injectFactory(HistorySpotFragment historySpotFragment,
      AnalyticsReporter factory) {
    historySpotFragment.eventTracker = factory;
  }

  public static void injectEntryFactory(HistorySpotFragment historySpotFragment,
      HistorySpotViewModel.AssistedFactory entryFactory) {
    historySpotFragment.viewModelFactory = entryFactory;
  }
}
