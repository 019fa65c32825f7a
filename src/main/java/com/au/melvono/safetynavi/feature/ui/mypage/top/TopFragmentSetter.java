/*
 * Stores the given analytics reporter in the top fragment's eventTracker field.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top;

import analytics.AnalyticsReporter;

public final class TopFragmentSetter {
  public static void setFragmentValue(MyPageTopFragment fragment, AnalyticsReporter reporter) {
    fragment.eventTracker = reporter;
  }
}
