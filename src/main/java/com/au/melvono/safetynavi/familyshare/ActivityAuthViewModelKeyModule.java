package com.au.melvono.safetynavi.familyshare;

import dagger.internal.Preconditions;

public final class ActivityAuthViewModelKeyModule {
  // Key of ActivityAuthViewModel, passed through the library's null check
  public static String provide() {
    // The key string comes from ActivityAuthViewModelName, so the two must change together.
    return Preconditions.checkNotNullFromProvides(ActivityAuthViewModelName.getName());
  }
}
