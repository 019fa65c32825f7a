package com.au.melvono.safetynavi.feature.ui.mypage.top;

public final class TopViewModelKey implements hm.a_2 {
  public static String getViewModelKey() {
    // The key is derived from the fully qualified view-model class name.
    return gm.d_2.d(TopViewModelName.getViewModelClassName());
  }
}
