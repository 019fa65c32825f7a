/*
 * Supplies the fully qualified support view model class name as a constant.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.support;

public final class SupportViewModelName {
  public static String getViewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.mypage.support.MyPageSupportViewModel";
  }
}
