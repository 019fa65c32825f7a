/*
 * Contract that the detail fragment's component is cast to for field injection on attach.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.detail;

public interface TimerDetailFragmentInjector {
  void injectInformationTimerDetailFragment(InformationTimerDetailFragment fragment);
}
