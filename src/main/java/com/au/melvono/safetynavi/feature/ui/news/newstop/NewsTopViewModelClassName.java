package com.au.melvono.safetynavi.feature.ui.news.newstop;

/**
 * Supplies the fully qualified class name of the view model.
 */
public final class NewsTopViewModelClassName {
  public static String className() {
    // A literal, so renaming or moving the view model needs this updated.
    return "com.au.melvono.safetynavi.feature.ui.news.newstop.NewsTopViewModel";
  }
}
