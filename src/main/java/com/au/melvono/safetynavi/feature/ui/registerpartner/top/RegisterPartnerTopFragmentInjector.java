package com.au.melvono.safetynavi.feature.ui.registerpartner.top;

/**
 * Injects the dependencies of {@link RegisterPartnerTopFragment}.
 */
public interface RegisterPartnerTopFragmentInjector {
  /**
   * The component from generatedComponent() must implement this, or inject's cast fails.
   */
  void inject(RegisterPartnerTopFragment myFragment);
}
