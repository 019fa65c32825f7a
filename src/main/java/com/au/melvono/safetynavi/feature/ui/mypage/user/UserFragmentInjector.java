/*
 * Declares the member-injection call HiltUserFragment makes on its first attach.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user;

public interface UserFragmentInjector {
  void injectMembers(MyPageUserFragment fragment);
}
