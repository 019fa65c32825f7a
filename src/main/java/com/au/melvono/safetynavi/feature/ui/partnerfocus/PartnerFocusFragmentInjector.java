/*
 * Single-method contract; implementations decide what injectFragment sets on the given
 * PartnerFocusFragment.
 */
package com.au.melvono.safetynavi.feature.ui.partnerfocus;

public interface PartnerFocusFragmentInjector {
  void injectFragment(PartnerFocusFragment fragment);
}
