/*
 * Supplies the fully qualified class name of the partner-register view model as a constant string.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister;

public final class PartnerRegisterViewModelName {
  public static String getViewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.mypage.partnerregister.MyPagePartnerRegisterViewModel";
  }
}
