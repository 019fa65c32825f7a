package com.au.melvono.safetynavi.feature.ui.mypage.support;

public final class SupportViewModelKey implements hm.a_2 {
  public static String getViewModelKey() {
    // The key is derived from the fully qualified view-model class name.
    return gm.d_2.d(SupportViewModelName.getViewModelClassName());
  }
}
