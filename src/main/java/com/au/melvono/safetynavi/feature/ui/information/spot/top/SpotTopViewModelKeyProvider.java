/*
 * Exposes the spot top view model class name as a key, and throws if that value were null.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.top;

public final class SpotTopViewModelKeyProvider {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SpotTopViewModelClassName.getViewModelClassName());
  }
}
