package com.au.melvono.safetynavi.feature.ui.mypage.memberquit;

public final class MemberQuitViewModelKeyProvider {
  /**
   * Returns whatever Preconditions.checkNotNullFromProvides gives for the literal key name.
   */
  public static String provideKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(MemberQuitViewModelKey.viewModelKeyName());
  }
}
