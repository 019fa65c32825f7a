package com.au.melvono.safetynavi.feature.ui.information.area.top;

public final class InformationAreaTopViewModelKeys implements hm.a_2 {
  /**
   * Derived from the class name above, so the key changes whenever that name does.
   */
  public static String viewModelKey() {
    return gm.d_2.d(InformationAreaTopViewModelName.viewModelClassName());
  }
}
