/*
 * Static setter that places an AnalyticsReporter into an InformationTimerTopFragment's
 * eventTracker field, replacing any earlier value.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top;

import analytics.AnalyticsReporter;

public final class TimerTopFragmentFieldInjector {
  public static void injectEventTracker(InformationTimerTopFragment instance, AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
