package com.au.melvono.safetynavi.feature.ui.news.newstop;

/**
 * Supplies the view model's key, derived from its class name.
 */
public final class NewsTopViewModelKeyProvider {
  public static String viewModelKey() {
    // Its only input is the literal from NewsTopViewModelClassName.className().
    return dagger.internal.Preconditions.checkNotNullFromProvides(NewsTopViewModelClassName.className());
  }
}
