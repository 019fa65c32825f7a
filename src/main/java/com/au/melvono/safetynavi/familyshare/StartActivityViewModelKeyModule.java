package com.au.melvono.safetynavi.familyshare;

import dagger.internal.Preconditions;

public final class StartActivityViewModelKeyModule {
  // Key of StartActivityViewModel, passed through the library's null check
  public static String provide() {
    // The key string comes from StartActivityViewModelName, so the two must change together.
    return Preconditions.checkNotNullFromProvides(StartActivityViewModelName.getName());
  }
}
