package com.au.melvono.safetynavi.feature.ui.registerpartner.top;

/**
 * Injects the dependencies of {@link RegisterPartnerTopFragment}.
 */
public interface RegisterPartnerTopFragmentInjector {
  /**
   * The component from b() must implement this, or inject's cast fails.
   */
  void inject(RegisterPartnerTopFragment myFragment);
}
