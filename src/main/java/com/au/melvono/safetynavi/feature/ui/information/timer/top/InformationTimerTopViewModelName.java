/*
 * Supplies the fully qualified class name of the timer top view model as a string.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top;

public final class InformationTimerTopViewModelName {
  public static String className() {
    return "com.au.melvono.safetynavi.feature.ui.information.timer.top.InformationTimerTopViewModel";
  }
}
