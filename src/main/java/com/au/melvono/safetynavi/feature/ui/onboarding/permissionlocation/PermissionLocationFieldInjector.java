/*
 * Stores the given analytics reporter in the permission-location fragment's eventTracker field,
 * touching nothing else on the fragment.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation;

import analytics.AnalyticsReporter;

public final class PermissionLocationFieldInjector {
  public static void injectField(PermissionLocationFragment permissionLocationFragment,
      AnalyticsReporter reporter) {
    permissionLocationFragment.eventTracker = reporter;
  }
}
