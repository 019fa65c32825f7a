/*
 * Static setters that write dependencies into HistoryTimerFragment's package-visible fields: the
 * AnalyticsReporter into eventTracker and the AssistedFactory into the field named factory.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytimer;

import analytics.AnalyticsReporter;

public final class HistoryTimerFragmentInjectors {
  public static void injectFactory(HistoryTimerFragment historyTimerFragment,
      AnalyticsReporter factory) {
    historyTimerFragment.eventTracker = factory;
  }

  public static void injectEntryFactory(HistoryTimerFragment historyTimerFragment,
      HistoryTimerViewModel.AssistedFactory entryFactory) {
    historyTimerFragment.factory = entryFactory;
  }
}
