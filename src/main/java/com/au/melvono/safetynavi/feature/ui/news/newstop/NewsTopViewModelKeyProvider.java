package com.au.melvono.safetynavi.feature.ui.news.newstop;

/**
 * Supplies the view model's key, derived from its class name.
 */
public final class NewsTopViewModelKeyProvider implements hm.a_2 {
  public static String viewModelKey() {
    // Its only input is the literal from NewsTopViewModelClassName.className().
    return gm.d_2.d(NewsTopViewModelClassName.className());
  }
}
