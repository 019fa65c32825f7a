/*
 * Contract that the fragment component is cast to so it can inject the battery fragment.
 */
package com.au.melvono.safetynavi.feature.ui.information.battery;

public interface BatteryFragmentInjector {
  void inject(InformationBatteryFragment informationBatteryFragment);
}
