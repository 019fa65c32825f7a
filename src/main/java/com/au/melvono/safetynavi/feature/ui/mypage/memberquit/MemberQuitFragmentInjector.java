package com.au.melvono.safetynavi.feature.ui.mypage.memberquit;

/**
 * Implemented by the component that HiltMemberQuitFragmentBase casts from generatedComponent().
 */
public interface MemberQuitFragmentInjector {
  void injectMemberQuitFragment(MemberQuitFragment memberQuitFragment);
}
