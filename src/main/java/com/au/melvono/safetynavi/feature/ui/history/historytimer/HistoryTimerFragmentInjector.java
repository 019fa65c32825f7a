/*
 * Contract that inject() casts the fragment's component to, so it can fill a HistoryTimerFragment.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytimer;

public interface HistoryTimerFragmentInjector {
  void injectHistoryTimerFragment(HistoryTimerFragment historyTimerFragment);
}
