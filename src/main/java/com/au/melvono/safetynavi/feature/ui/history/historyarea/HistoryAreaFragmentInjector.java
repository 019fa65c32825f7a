package com.au.melvono.safetynavi.feature.ui.history.historyarea;

/**
 * HistoryAreaFragmentBase casts the result of generatedComponent() to this interface to inject the fragment.
 */
public interface HistoryAreaFragmentInjector {
  void inject(HistoryAreaFragment historyAreaFragment);
}
