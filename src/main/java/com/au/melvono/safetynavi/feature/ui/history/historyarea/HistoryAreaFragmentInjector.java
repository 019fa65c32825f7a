package com.au.melvono.safetynavi.feature.ui.history.historyarea;

/**
 * HistoryAreaFragmentBase casts the result of b() to this interface to inject the fragment.
 */
public interface HistoryAreaFragmentInjector {
  void inject(HistoryAreaFragment historyAreaFragment);
}
