/*
 * Supplies the fully qualified class name of the manual notification select view model as a
 * string.
 */
package com.au.melvono.safetynavi.feature.ui.manualnotification;

public final class ManualNotificationSelectViewModelName {
  public static String className() {
    return "com.au.melvono.safetynavi.feature.ui.manualnotification.ManualNotificationSelectViewModel";
  }
}
