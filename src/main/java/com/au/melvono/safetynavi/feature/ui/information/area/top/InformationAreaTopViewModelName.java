/*
 * Returns the fully qualified class name of the top information area view model.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top;

public final class InformationAreaTopViewModelName {
  public static String viewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.information.area.top.InformationAreaTopViewModel";
  }
}
