/*
 * Supplies the fully qualified login view model class name as a fixed string.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.login;

public final class LoginViewModelName {
    public static String getName() {
        return "com.au.melvono.safetynavi.feature.ui.onboarding.login.LoginViewModel";
    }
}
