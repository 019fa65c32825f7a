/*
 * Returns the class name from PartnerRegisterViewModelName and throws if that name is null.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister;

public final class PartnerRegisterViewModelKey {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        PartnerRegisterViewModelName.getViewModelClassName()) ;
  }
}
