/*
 * Single-method contract; implementations decide what injectFragment sets on the given
 * UserInfoCheckFragment.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck;

public interface UserInfoCheckFragmentInjector {
  void injectFragment(UserInfoCheckFragment fragment);
}
