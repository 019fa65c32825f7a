/*
 * Single-method contract; implementations decide what injectFragment sets on the given
 * UserSettingsNameFragment.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName;

public interface UserSettingsNameFragmentInjector {
  void injectFragment(UserSettingsNameFragment fragment);
}
