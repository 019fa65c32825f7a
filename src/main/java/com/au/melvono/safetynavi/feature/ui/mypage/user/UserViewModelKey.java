/*
 * Returns the class name from UserViewModelName and throws if that name is null.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user;

public final class UserViewModelKey {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(UserViewModelName.getViewModelClassName());
  }
}
