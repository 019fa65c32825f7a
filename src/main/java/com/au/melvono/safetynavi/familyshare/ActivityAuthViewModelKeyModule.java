package com.au.melvono.safetynavi.familyshare;

import gm.d_2;

public final class ActivityAuthViewModelKeyModule implements hm.a_2 {
  // Key of ActivityAuthViewModel, passed through the library's null check
  public static String provide() {
    // The key string comes from ActivityAuthViewModelName, so the two must change together.
    return d_2.d(ActivityAuthViewModelName.getName());
  }
}
