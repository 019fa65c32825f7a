package com.au.melvono.safetynavi.feature.ui.mypage.partner;

public final class MyPagePartnerViewModelKeyProvider {
  /**
   * Returns whatever Preconditions.checkNotNullFromProvides gives for the literal key name.
   */
  public static String provideKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(MyPagePartnerViewModelKey.viewModelKeyName());
  }
}
