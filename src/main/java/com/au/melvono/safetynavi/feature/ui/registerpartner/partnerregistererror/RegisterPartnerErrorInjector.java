package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerregistererror;

// Entry point that injects the members of the fragment.
public interface RegisterPartnerErrorInjector {
  /**
   * Called at most once per fragment, from injectFragment, guarded by the injected flag.
   */
  void inject(RegisterPartnerErrorFragment registerPartnerErrorFragment);
}
