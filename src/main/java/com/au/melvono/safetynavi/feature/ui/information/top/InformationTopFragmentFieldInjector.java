/*
 * Static setter that writes an AnalyticsReporter into an InformationTopFragment's eventTracker
 * field, replacing any earlier value.
 */
package com.au.melvono.safetynavi.feature.ui.information.top;

import analytics.AnalyticsReporter;

public final class InformationTopFragmentFieldInjector {
  public static void injectEventTracker(InformationTopFragment instance, AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
