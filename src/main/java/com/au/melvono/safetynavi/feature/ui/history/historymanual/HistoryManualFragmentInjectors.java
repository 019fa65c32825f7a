/*
 * Static setters that write dependencies straight into HistoryManualFragment's package-visible
 * fields: the AnalyticsReporter goes into eventTracker and the ViewModelFactoryContract goes into
 * viewModelFactory.
 */
package com.au.melvono.safetynavi.feature.ui.history.historymanual;

import analytics.AnalyticsReporter;

public final class HistoryManualFragmentInjectors {
  public static void injectFactory(HistoryManualFragment historyManualFragment,
      AnalyticsReporter factory) {
    historyManualFragment.eventTracker = factory;
  }

  public static void injectEntryFactory(HistoryManualFragment historyManualFragment,
      HistoryManualViewModel.ViewModelFactoryContract entryFactory) {
    historyManualFragment.viewModelFactory = entryFactory;
  }
}
