/*
 * Assigns an analytics reporter to a top fragment's eventTracker field, which must be reachable
 * from this package.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.top;

import analytics.AnalyticsReporter;

public final class SpotTopFragmentSetter {
  public static void setDependency(InformationSpotTopFragment instance,
      AnalyticsReporter _eventTracker) {
    instance.eventTracker = _eventTracker;
  }
}
