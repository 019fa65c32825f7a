/*
 * Contract that the timer top fragment's component is cast to when injecting on attach.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top;

public interface TimerTopFragmentInjector {
  void injectInformationTimerTopFragment(InformationTimerTopFragment fragment);
}
