package com.au.melvono.safetynavi.feature.ui.registerpartner.partnericonregister;

// Entry point that injects the members of the fragment.
public interface RegisterPartnerIconInjector {
  /**
   * Called at most once per fragment, from injectFragment, guarded by the injected flag.
   */
  void inject(RegisterPartnerIconFragment registerPartnerIconFragment);
}
