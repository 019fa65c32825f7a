/*
 * Stores the given analytics reporter in the support fragment's eventTracker field, with no null
 * check.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.support;

import analytics.AnalyticsReporter;

public final class SupportFragmentSetter {
  public static void setFragmentValue(MyPageSupportFragment fragment, AnalyticsReporter reporter) {
    fragment.eventTracker = reporter;
  }
}
