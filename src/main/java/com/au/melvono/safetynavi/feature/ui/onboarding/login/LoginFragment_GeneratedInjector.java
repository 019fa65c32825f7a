/*
 * Contract that the fragment's component is cast to in order to inject the login fragment.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.login;

public interface LoginFragment_GeneratedInjector {
  void inject(LoginFragment loginFragment);
}
