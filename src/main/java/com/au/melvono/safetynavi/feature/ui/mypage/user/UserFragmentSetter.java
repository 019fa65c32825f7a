/*
 * Stores the given analytics reporter in the user fragment's eventTracker field, with no null
 * check.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user;

import analytics.AnalyticsReporter;

public final class UserFragmentSetter {
  public static void setFragmentValue(MyPageUserFragment fragment, AnalyticsReporter reporter) {
    fragment.eventTracker = reporter;
  }
}
