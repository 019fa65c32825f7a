package com.au.melvono.safetynavi.feature.ui.mypage.memberquit;

/**
 * Implemented by the component that HiltMemberQuitFragmentBase casts from b().
 */
public interface MemberQuitFragmentInjector {
  void injectMemberQuitFragment(MemberQuitFragment memberQuitFragment);
}
