/*
 * Assigns the passed AnalyticsReporter to the fragment's eventTracker field as is, with no null
 * check.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner;

import analytics.AnalyticsReporter;

public final class MyPagePartnerFragmentMemberInjector {
  public static void injectFactory(MyPagePartnerFragment instance, AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
