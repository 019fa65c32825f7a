/*
 * Returns the login view model's name, passed through a check that rejects null.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.login;

import dagger.internal.Preconditions;

public final class LoginViewModelKey {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(LoginViewModelName.getName());
    }
}
