package com.au.melvono.safetynavi.familyshare;

import gm.d_2;

public final class StartActivityViewModelKeyModule implements hm.a_2 {
  // Key of StartActivityViewModel, passed through the library's null check
  public static String provide() {
    // The key string comes from StartActivityViewModelName, so the two must change together.
    return d_2.d(StartActivityViewModelName.getName());
  }
}
