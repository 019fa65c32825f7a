/*
 * Returns a constant string: the fully qualified MemberQuitViewModel class name.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.memberquit;

public final class MemberQuitViewModelKey {
  public static String viewModelKeyName() {
    return "com.au.melvono.safetynavi.feature.ui.mypage.memberquit.MemberQuitViewModel";
  }
}
