/*
 * Returns a constant string holding the fully qualified MyPagePartnerViewModel class name.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner;

public final class MyPagePartnerViewModelKey {
  public static String viewModelKeyName() {
    return "com.au.melvono.safetynavi.feature.ui.mypage.partner.MyPagePartnerViewModel";
  }
}
