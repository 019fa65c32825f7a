package com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit;

/**
 * Supplies the view model's key, derived from its class name.
 */
public final class MyPageNameEditViewModelKeyProvider implements hm.a_2 {
  public static String viewModelKey() {
    // Its only input is the literal from MyPageNameEditViewModelClassName.className().
    return gm.d_2.d(MyPageNameEditViewModelClassName.className());
  }
}
