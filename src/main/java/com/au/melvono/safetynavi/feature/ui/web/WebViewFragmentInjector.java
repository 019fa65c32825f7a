package com.au.melvono.safetynavi.feature.ui.web;

/**
 * Injects the dependencies of {@link WebViewFragment}.
 */
public interface WebViewFragmentInjector {
  /**
   * The component from generatedComponent() must implement this, or inject's cast fails.
   */
  void inject(WebViewFragment myFragment);
}
