/*
 * Assigns the given AnalyticsReporter to a RegisterPartnerTopFragment's eventTracker field.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.top;

import analytics.AnalyticsReporter;

public final class RegisterPartnerTopFragmentFieldInjector {
  public static void injectDependency(RegisterPartnerTopFragment injectee, AnalyticsReporter dependency) {
    injectee.eventTracker = dependency;
  }
}
