package com.au.melvono.safetynavi.feature.ui.history.daytracking;

/**
 * DayTrackingFragmentBase casts the result of generatedComponent() to this interface to inject the fragment.
 */
public interface DayTrackingFragmentInjector {
  void inject(DayTrackingFragment dayTrackingFragment);
}
