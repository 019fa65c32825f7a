/*
 * Contract that inject() casts the fragment's component to, so it can fill a
 * HistoryManualFragment.
 */
package com.au.melvono.safetynavi.feature.ui.history.historymanual;

public interface HistoryManualFragmentInjector {
  void injectHistoryManualFragment(HistoryManualFragment historyManualFragment);
}
