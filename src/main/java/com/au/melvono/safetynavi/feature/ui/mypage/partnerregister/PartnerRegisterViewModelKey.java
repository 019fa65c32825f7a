package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister;

public final class PartnerRegisterViewModelKey implements hm.a_2 {
  /**
   * The key is derived from the fully qualified view-model class name.
   */
  public static String getViewModelKey() {
    return gm.d_2.d(
        PartnerRegisterViewModelName.getViewModelClassName()) ;
  }
}
