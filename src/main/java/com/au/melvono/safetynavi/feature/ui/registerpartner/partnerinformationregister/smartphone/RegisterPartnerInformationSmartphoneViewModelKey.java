package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone;

import dagger.internal.Preconditions;

/**
 * Returns the smartphone view model's class name as its key, failing through
 * checkNotNullFromProvides if that name were null.
 */
public final class RegisterPartnerInformationSmartphoneViewModelKey {
  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(RegisterPartnerInformationSmartphoneViewModelNames.getViewModelClassName());
  }
}
