/*
 * Contract that inject() casts the fragment's component to, so it can fill a HistoryTopFragment.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop;

public interface HistoryTopFragmentInjector {
  void injectHistoryTopFragment(HistoryTopFragment historyTopFragment);
}
