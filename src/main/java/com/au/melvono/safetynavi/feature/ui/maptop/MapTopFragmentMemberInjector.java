/*
 * Stores the given AnalyticsReporter into the fragment's eventTracker field, with no null check.
 */
package com.au.melvono.safetynavi.feature.ui.maptop;

import analytics.AnalyticsReporter;

public final class MapTopFragmentMemberInjector {
  public static void injectFactory(MapTopFragment instance, AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
