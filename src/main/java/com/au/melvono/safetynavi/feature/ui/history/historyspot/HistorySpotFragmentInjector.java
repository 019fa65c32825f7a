/*
 * Contract that inject() casts the fragment's component to, so it can fill a HistorySpotFragment.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyspot;

public interface HistorySpotFragmentInjector {
  void injectHistorySpotFragment(HistorySpotFragment historySpotFragment);
}
