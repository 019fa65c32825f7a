/*
 * Exposes the battery view model class name as a key, and throws if that value were null.
 */
package com.au.melvono.safetynavi.feature.ui.information.battery;

public final class BatteryViewModelKeyProvider {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(BatteryViewModelClassName.getViewModelClassName());
  }
}
