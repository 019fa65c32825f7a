package com.au.melvono.safetynavi.feature.ui.onboarding.smssend;

// Injects members into SmsSendFragment.
public interface SmsSendFragmentInjector {


    /**
     * Invoked at most once per fragment instance, from injectIfNeeded on attach.
     */
    void inject(SmsSendFragment smsSendFragment);
}
