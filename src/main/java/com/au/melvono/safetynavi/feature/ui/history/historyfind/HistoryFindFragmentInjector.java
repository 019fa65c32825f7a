package com.au.melvono.safetynavi.feature.ui.history.historyfind;

/**
 * HistoryFindFragmentBase casts the result of generatedComponent() to this interface to inject the fragment.
 */
public interface HistoryFindFragmentInjector {
  void inject(HistoryFindFragment historyFindFragment);
}
