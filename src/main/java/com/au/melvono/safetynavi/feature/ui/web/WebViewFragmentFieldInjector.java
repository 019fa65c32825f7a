/*
 * Stores the given WebViewViewModel.FactoryContract in a WebViewFragment's viewModelFactory field.
 */
package com.au.melvono.safetynavi.feature.ui.web;

public final class WebViewFragmentFieldInjector {
  public static void setResultHandler(WebViewFragment injectee,
      WebViewViewModel.FactoryContract dependency) {
    injectee.viewModelFactory = dependency;
  }
}
