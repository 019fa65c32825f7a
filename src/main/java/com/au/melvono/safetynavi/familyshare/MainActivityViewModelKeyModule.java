package com.au.melvono.safetynavi.familyshare;

import dagger.internal.Preconditions;

public final class MainActivityViewModelKeyModule {
  // Key of MainActivityViewModel, passed through the library's null check
  public static String provide() {
    // The key string comes from MainActivityViewModelName, so the two must change together.
    return Preconditions.checkNotNullFromProvides(MainActivityViewModelName.getName());
  }
}
