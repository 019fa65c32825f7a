package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone;

// Entry point that injects the members of the fragment.
public interface RegisterPartnerInformationSmartphoneInjector {
  /**
   * Called at most once per fragment, from injectFragment, guarded by the injected flag.
   */
  void inject(RegisterPartnerInformationSmartphoneFragment registerPartnerInformationSmartphoneFragment);
}
