/*
 * Returns the class name from SupportViewModelName and throws if that name is null.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.support;

public final class SupportViewModelKey {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SupportViewModelName.getViewModelClassName());
  }
}
