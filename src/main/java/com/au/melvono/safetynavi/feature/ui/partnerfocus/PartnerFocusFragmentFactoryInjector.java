/*
 * Stores the given AnalyticsReporter in the eventTracker field of a PartnerFocusFragment; a null
 * argument is stored unchanged.
 */
package com.au.melvono.safetynavi.feature.ui.partnerfocus;

import analytics.AnalyticsReporter;

public final class PartnerFocusFragmentFactoryInjector {
  public static void injectFactory(PartnerFocusFragment fragment, AnalyticsReporter eventTracker) {
    fragment.eventTracker = eventTracker;
  }
}
