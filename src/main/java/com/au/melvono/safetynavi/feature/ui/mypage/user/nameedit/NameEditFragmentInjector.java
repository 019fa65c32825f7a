package com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit;

/**
 * Implemented by the object generatedComponent() returns; inject() casts to it.
 */
public interface NameEditFragmentInjector {
  void injectFragment(MyPageNameEditFragment fragment);
}
