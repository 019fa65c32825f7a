package com.au.melvono.safetynavi.feature.ui.history.historybattery;

/**
 * HistoryBatteryFragmentBase casts the result of generatedComponent() to this interface to inject the fragment.
 */
public interface HistoryBatteryFragmentInjector {
  void inject(HistoryBatteryFragment historyBatteryFragment);
}
