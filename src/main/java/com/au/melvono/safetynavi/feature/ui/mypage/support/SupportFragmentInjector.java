/*
 * Declares the member-injection call HiltSupportFragment makes on its first attach.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.support;

public interface SupportFragmentInjector {
  void injectMembers(MyPageSupportFragment fragment);
}
