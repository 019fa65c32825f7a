package com.au.melvono.safetynavi.feature.ui.partnerfocus;

import provider.ViewModelKeyProvider;
import viewmodelkey.ViewModelKeyUtils;

public final class PartnerFocusViewModelKeyProvider implements ViewModelKeyProvider {
  public static String viewModelKey() {
    // Key is built only from the class name string above.
    return ViewModelKeyUtils.buildKey(PartnerFocusViewModelClass.viewModelClassName());
  }
}
