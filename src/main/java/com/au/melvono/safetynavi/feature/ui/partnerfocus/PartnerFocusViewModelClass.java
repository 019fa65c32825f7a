/*
 * Returns the fully qualified PartnerFocusViewModel class name as a fixed string, used by the key
 * provider.
 */
package com.au.melvono.safetynavi.feature.ui.partnerfocus;

public final class PartnerFocusViewModelClass {
  public static String viewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.partnerfocus.PartnerFocusViewModel";
  }
}
