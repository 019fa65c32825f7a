package com.au.melvono.safetynavi.feature.ui.maptop;

public final class MapTopViewModelKeyProvider {
  /**
   * Returns whatever Preconditions.checkNotNullFromProvides gives for the literal key name.
   */
  public static String provideKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(MapTopViewModelKey.viewModelKeyName());
  }
}
