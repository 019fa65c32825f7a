/*
 * Supplies the fully qualified top view model class name as a constant.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top;

public final class TopViewModelName {
  public static String getViewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.mypage.top.MyPageTopViewModel";
  }
}
