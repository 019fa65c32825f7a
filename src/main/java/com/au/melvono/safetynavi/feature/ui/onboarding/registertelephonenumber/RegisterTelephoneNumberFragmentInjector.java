/*
 * Hilt's component implements this; RegisterTelephoneNumberBaseFragment casts its component to it
 * before injecting.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber;

// Injects members into RegisterTelephoneNumberFragment.
public interface RegisterTelephoneNumberFragmentInjector {


    void inject(RegisterTelephoneNumberFragment registerTelephoneNumberFragment);
}
