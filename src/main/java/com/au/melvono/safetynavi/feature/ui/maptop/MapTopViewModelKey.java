/*
 * Returns a fixed string naming MapTopViewModel's fully qualified class.
 */
package com.au.melvono.safetynavi.feature.ui.maptop;

public final class MapTopViewModelKey {
  public static String viewModelKeyName() {
    return "com.au.melvono.safetynavi.feature.ui.maptop.MapTopViewModel";
  }
}
