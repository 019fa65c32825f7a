package com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck;

import provider.ViewModelKeyProvider;
import viewmodelkey.ViewModelKeyUtils;

public final class UserInfoCheckViewModelKeyProvider implements ViewModelKeyProvider {
  public static String viewModelKey() {
    // Key is built only from the class name string above.
    return ViewModelKeyUtils.buildKey(UserInfoCheckViewModelClass.viewModelClassName());
  }
}
