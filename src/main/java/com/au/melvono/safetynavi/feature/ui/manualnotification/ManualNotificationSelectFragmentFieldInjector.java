/*
 * Static setter that assigns an AnalyticsReporter to a ManualNotificationSelectFragment's
 * eventTracker field, overwriting any earlier value.
 */
package com.au.melvono.safetynavi.feature.ui.manualnotification;

import analytics.AnalyticsReporter;

public final class ManualNotificationSelectFragmentFieldInjector {
  public static void injectEventTracker(ManualNotificationSelectFragment instance, AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
