/*
 * Supplies the battery view model's fully qualified class name as a constant string.
 */
package com.au.melvono.safetynavi.feature.ui.information.battery;

public final class BatteryViewModelClassName {
  public static String getViewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.information.battery.InformationBatteryViewModel";
  }
}
