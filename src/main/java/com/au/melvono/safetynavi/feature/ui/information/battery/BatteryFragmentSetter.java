/*
 * Assigns an analytics reporter to a battery fragment's eventTracker field, which must be
 * reachable from this package.
 */
package com.au.melvono.safetynavi.feature.ui.information.battery;

import analytics.AnalyticsReporter;

public final class BatteryFragmentSetter {
  public static void setDependency(InformationBatteryFragment instance,
      AnalyticsReporter _eventTracker) {
    instance.eventTracker = _eventTracker;
  }
}
