package com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit;

/**
 * Supplies the view model's key, derived from its class name.
 */
public final class MyPageNameEditViewModelKeyProvider {
  public static String viewModelKey() {
    // Its only input is the literal from MyPageNameEditViewModelClassName.className().
    return dagger.internal.Preconditions.checkNotNullFromProvides(MyPageNameEditViewModelClassName.className());
  }
}
