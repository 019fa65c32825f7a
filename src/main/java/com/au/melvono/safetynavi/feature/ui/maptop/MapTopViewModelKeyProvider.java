package com.au.melvono.safetynavi.feature.ui.maptop;

public final class MapTopViewModelKeyProvider implements hm.a_2 {
  /**
   * Returns whatever gm.d_2.d gives for the literal key name.
   */
  public static String provideKey() {
    return gm.d_2.d(MapTopViewModelKey.viewModelKeyName());
  }
}
