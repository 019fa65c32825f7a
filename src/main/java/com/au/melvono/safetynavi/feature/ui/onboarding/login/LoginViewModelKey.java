package com.au.melvono.safetynavi.feature.ui.onboarding.login;

import viewmodelkeyapi.ViewModelKeyProvider;
import viewmodelkeys.ViewModelKeyUtils;

public final class LoginViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        // Editing the name string in LoginViewModelName changes this key too.
        return ViewModelKeyUtils.keyFor(LoginViewModelName.getName());
    }
}
