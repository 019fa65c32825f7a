/*
 * Assigns the given analytics reporter to the login fragment's eventTracker field, and sets
 * nothing else.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.login;

import analytics.AnalyticsReporter;

public final class LoginFragmentFieldInjector {
  public static void injectField(LoginFragment loginFragment, AnalyticsReporter reporter) {
    loginFragment.eventTracker = reporter;
  }
}
