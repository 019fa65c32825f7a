/*
 * Assigns the given analytics reporter to the name-edit fragment's eventTracker field.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit;

import analytics.AnalyticsReporter;

public final class NameEditFragmentMembers {
  public static void setFragmentField(MyPageNameEditFragment instance, AnalyticsReporter eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
