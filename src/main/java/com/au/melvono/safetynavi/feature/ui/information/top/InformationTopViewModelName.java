/*
 * Supplies the fully qualified class name of the information top view model as a string.
 */
package com.au.melvono.safetynavi.feature.ui.information.top;

public final class InformationTopViewModelName {
  public static String className() {
    return "com.au.melvono.safetynavi.feature.ui.information.top.InformationTopViewModel";
  }
}
