/*
 * Writes the supplied AnalyticsReporter directly into the fragment's eventTracker field, so a null
 * argument is stored as null.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit;

import analytics.AnalyticsReporter;

public final class MyPagePartnerNameEditFragmentMemberInjector {
  public static void injectFactory(MyPagePartnerNameEditFragment instance,
      AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
