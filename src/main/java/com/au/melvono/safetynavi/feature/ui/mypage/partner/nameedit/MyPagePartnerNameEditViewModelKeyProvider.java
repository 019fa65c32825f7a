package com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit;

public final class MyPagePartnerNameEditViewModelKeyProvider {
  /**
   * Returns whatever Preconditions.checkNotNullFromProvides gives for the literal key name.
   */
  public static String provideKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(MyPagePartnerNameEditViewModelKey.viewModelKeyName());
  }
}
