package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone;

import keyproviders.ViewModelKeyProvider;
import keys.ViewModelKeyUtils;

public final class RegisterPartnerInformationSmartphoneViewModelKey implements ViewModelKeyProvider {
  /**
   * Built from the class name string, so it changes whenever that name changes.
   */
  public static String getViewModelKey() {
    return ViewModelKeyUtils.toKey(RegisterPartnerInformationSmartphoneViewModelNames.getViewModelClassName());
  }
}
