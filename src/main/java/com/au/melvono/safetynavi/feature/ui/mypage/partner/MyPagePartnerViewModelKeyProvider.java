package com.au.melvono.safetynavi.feature.ui.mypage.partner;

public final class MyPagePartnerViewModelKeyProvider implements hm.a_2 {
  /**
   * Returns whatever gm.d_2.d gives for the literal key name.
   */
  public static String provideKey() {
    return gm.d_2.d(MyPagePartnerViewModelKey.viewModelKeyName());
  }
}
