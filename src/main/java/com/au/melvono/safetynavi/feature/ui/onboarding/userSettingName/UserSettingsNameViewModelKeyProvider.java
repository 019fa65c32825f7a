package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName;

import provider.ViewModelKeyProvider;
import viewmodelkey.ViewModelKeyUtils;

public final class UserSettingsNameViewModelKeyProvider implements ViewModelKeyProvider {
  /**
   * Key is built only from the class name string above.
   */
  public static String viewModelKey() {
    return ViewModelKeyUtils.buildKey(UserSettingsNameViewModelClass.viewModelClassName());
  }
}
