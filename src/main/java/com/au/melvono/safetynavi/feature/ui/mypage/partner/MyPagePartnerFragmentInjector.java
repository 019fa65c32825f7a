package com.au.melvono.safetynavi.feature.ui.mypage.partner;

/**
 * Implemented by the component that HiltMyPagePartnerFragmentBase casts from generatedComponent().
 */
public interface MyPagePartnerFragmentInjector {
  void injectMyPagePartnerFragment(MyPagePartnerFragment myPagePartnerFragment);
}
