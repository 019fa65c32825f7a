/*
 * Returns the fully qualified UserSettingsNameViewModel class name as a fixed string, which the
 * key provider uses as its key.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName;

public final class UserSettingsNameViewModelClass {
  public static String viewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName.UserSettingsNameViewModel";
  }
}
