/*
 * Declares the member-injection call HiltTopFragment makes on its first attach.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top;

public interface TopFragmentInjector {
  void injectMembers(MyPageTopFragment fragment);
}
