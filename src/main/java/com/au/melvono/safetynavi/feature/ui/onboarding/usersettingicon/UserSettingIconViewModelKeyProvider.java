package com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon;

import provider.ViewModelKeyProvider;
import viewmodelkey.ViewModelKeyUtils;

public final class UserSettingIconViewModelKeyProvider implements ViewModelKeyProvider {
  public static String viewModelKey() {
    // Key is built only from the class name string above.
    return ViewModelKeyUtils.buildKey(UserSettingIconViewModelClass.viewModelClassName());
  }
}
