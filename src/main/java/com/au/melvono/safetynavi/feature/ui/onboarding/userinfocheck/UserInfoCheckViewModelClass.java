/*
 * Returns the fully qualified UserInfoCheckViewModel class name as a fixed string, used by the key
 * provider.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck;

public final class UserInfoCheckViewModelClass {
  public static String viewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck.UserInfoCheckViewModel";
  }
}
