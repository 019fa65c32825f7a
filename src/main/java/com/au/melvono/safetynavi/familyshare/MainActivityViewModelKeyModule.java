package com.au.melvono.safetynavi.familyshare;

import gm.d_2;

public final class MainActivityViewModelKeyModule implements hm.a_2 {
  // Key of MainActivityViewModel, passed through the library's null check
  public static String provide() {
    // The key string comes from MainActivityViewModelName, so the two must change together.
    return d_2.d(MainActivityViewModelName.getName());
  }
}
