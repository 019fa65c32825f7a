/*
 * Contract that the fragment's component is cast to when it injects the old-app-check fragment.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck;

public interface OldAppCheckFragment_GeneratedInjector {
  void inject(OldAppCheckFragment oldAppCheckFragment);
}
