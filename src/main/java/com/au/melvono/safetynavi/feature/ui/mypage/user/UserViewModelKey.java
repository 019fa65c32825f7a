package com.au.melvono.safetynavi.feature.ui.mypage.user;

public final class UserViewModelKey implements hm.a_2 {
  public static String getViewModelKey() {
    // The key is derived from the fully qualified view-model class name.
    return gm.d_2.d(UserViewModelName.getViewModelClassName());
  }
}
