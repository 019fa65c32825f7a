/*
 * Static setters that write an AnalyticsReporter and an InformationTimerDetailViewModel.Factory
 * straight into an InformationTimerDetailFragment's fields, overwriting any earlier value without
 * checks.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.detail;

import analytics.AnalyticsReporter;

public final class TimerDetailFragmentFieldInjector {
  public static void injectEventTracker(InformationTimerDetailFragment instance, AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectFactory(InformationTimerDetailFragment instance,
      InformationTimerDetailViewModel.Factory factory) {
    instance.factory = factory;
  }
}
