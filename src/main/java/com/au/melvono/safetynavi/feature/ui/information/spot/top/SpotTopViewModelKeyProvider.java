package com.au.melvono.safetynavi.feature.ui.information.spot.top;

public final class SpotTopViewModelKeyProvider implements hm.a_2 {
  /**
   * Recomputed on every call from the class name literal.
   */
  public static String getViewModelKey() {
    return gm.d_2.d(SpotTopViewModelClassName.getViewModelClassName());
  }
}
