/*
 * Declares the member-injection call HiltPartnerRegisterFragment makes on its first attach.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister;

public interface PartnerRegisterFragmentInjector {
  void injectMembers(MyPagePartnerRegisterFragment fragment);
}
