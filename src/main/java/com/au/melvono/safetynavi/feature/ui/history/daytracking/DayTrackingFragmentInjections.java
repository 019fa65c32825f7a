/*
 * Static helpers that each write one dependency straight into a DayTrackingFragment field.
 */
package com.au.melvono.safetynavi.feature.ui.history.daytracking;

import analytics.AnalyticsReporter;

public final class DayTrackingFragmentInjections {
  public static void injectSessionStore(DayTrackingFragment instance,
      AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }

  /**
   * Stores the assisted factory in the fragment's factory field.
   */
  public static void injectStateHolder(DayTrackingFragment instance,
      DayTrackingViewModel.AssistedFactory factory) {
    instance.factory = factory;
  }
}
