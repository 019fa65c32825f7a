/*
 * Declares the one injection entry point for a HistoryWatchFragment.
 */
package com.au.melvono.safetynavi.feature.ui.history.historywatch;

public interface HistoryWatchInjector {
  void inject(HistoryWatchFragment historyWatchFragment);
}
