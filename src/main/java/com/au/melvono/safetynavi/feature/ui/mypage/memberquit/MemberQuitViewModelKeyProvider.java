package com.au.melvono.safetynavi.feature.ui.mypage.memberquit;

public final class MemberQuitViewModelKeyProvider implements hm.a_2 {
  /**
   * Returns whatever gm.d_2.d gives for the literal key name.
   */
  public static String provideKey() {
    return gm.d_2.d(MemberQuitViewModelKey.viewModelKeyName());
  }
}
