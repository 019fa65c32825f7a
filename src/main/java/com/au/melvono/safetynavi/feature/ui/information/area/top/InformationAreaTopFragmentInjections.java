/*
 * Single static setter that writes an AnalyticsReporter into an InformationAreaTopFragment's
 * eventTracker field.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top;

import analytics.AnalyticsReporter;

public final class InformationAreaTopFragmentInjections {
  public static void setNavigator(InformationAreaTopFragment instance, AnalyticsReporter navigator) {
    instance.eventTracker = navigator;
  }
}
