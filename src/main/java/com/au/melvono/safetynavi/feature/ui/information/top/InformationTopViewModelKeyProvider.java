package com.au.melvono.safetynavi.feature.ui.information.top;

import viewmodelkeys.ViewModelKeyUtils;
import keyproviders.ViewModelKeyProvider;

public final class InformationTopViewModelKeyProvider implements ViewModelKeyProvider {
  /**
   * The key comes from the class name string, so changing either changes the key.
   */
  public static String key() {
    return ViewModelKeyUtils.keyOf(InformationTopViewModelName.className());
  }
}
