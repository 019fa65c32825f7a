/*
 * Receives the identification-done fragment so the component can fill its dependencies.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone;

public interface IdentificationDoneFragmentInjector {
  void injectFragment(IdentificationDoneFragment fragment);
}
