package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister;

// Entry point that injects the members of the fragment.
public interface RegisterPartnerInformationInjector {
  /**
   * Called at most once per fragment, from injectFragment, guarded by the injected flag.
   */
  void inject(RegisterPartnerInformationFragment registerPartnerInformationFragment);
}
