/*
 * Static setter that writes the AnalyticsReporter straight into HistoryTopFragment's
 * package-visible eventTracker field.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop;

import analytics.AnalyticsReporter;

public final class HistoryTopFragmentInjectors {
  public static void injectFactory(HistoryTopFragment historyTopFragment,
      AnalyticsReporter factory) {
    historyTopFragment.eventTracker = factory;
  }
}
