/*
 * Returns a constant string equal to the fully qualified MyPagePartnerNameEditViewModel class
 * name.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit;

public final class MyPagePartnerNameEditViewModelKey {
  public static String viewModelKeyName() {
    return "com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit.MyPagePartnerNameEditViewModel";
  }
}
