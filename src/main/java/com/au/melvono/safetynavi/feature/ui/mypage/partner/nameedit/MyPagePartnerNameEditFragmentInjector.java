package com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit;

/**
 * Implemented by the component that HiltMyPagePartnerNameEditFragmentBase casts from generatedComponent().
 */
public interface MyPagePartnerNameEditFragmentInjector {
  void injectMyPagePartnerNameEditFragment(MyPagePartnerNameEditFragment myPagePartnerNameEditFragment);
}
