/*
 * Receives the tutorial fragment so the component can fill its dependencies.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial;

public interface IntegrateTutorialFragmentInjector {
  void injectFragment(IntegrateTutorialFragment fragment);
}
