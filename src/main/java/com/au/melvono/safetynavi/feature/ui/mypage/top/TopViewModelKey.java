/*
 * Returns the class name from TopViewModelName and throws on null.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top;

public final class TopViewModelKey {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TopViewModelName.getViewModelClassName());
  }
}
