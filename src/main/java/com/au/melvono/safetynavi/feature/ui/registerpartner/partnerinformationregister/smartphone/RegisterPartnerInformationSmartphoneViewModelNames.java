package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone;

/**
 * Supplies the fully qualified class name of the smartphone view model as a fixed string, read by
 * RegisterPartnerInformationSmartphoneViewModelKey.
 */
public final class RegisterPartnerInformationSmartphoneViewModelNames {
  public static String getViewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone.RegisterPartnerInformationSmartphoneViewModel";
  }
}
