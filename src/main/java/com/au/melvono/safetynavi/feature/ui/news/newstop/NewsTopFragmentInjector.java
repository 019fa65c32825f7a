package com.au.melvono.safetynavi.feature.ui.news.newstop;

/**
 * Implemented by the object generatedComponent() returns; inject() casts to it.
 */
public interface NewsTopFragmentInjector {
  void injectFragment(NewsTopFragment fragment);
}
