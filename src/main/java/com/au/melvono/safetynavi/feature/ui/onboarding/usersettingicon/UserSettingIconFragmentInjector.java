/*
 * Single-method contract; implementations decide what injectFragment sets on the given
 * UserSettingIconFragment.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon;

public interface UserSettingIconFragmentInjector {
  void injectFragment(UserSettingIconFragment fragment);
}
