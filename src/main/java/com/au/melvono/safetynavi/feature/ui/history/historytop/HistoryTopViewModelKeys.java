package com.au.melvono.safetynavi.feature.ui.history.historytop;

import keyutils.ViewModelKeyUtils;
import keyproviders.ViewModelKeyProvider;

public final class HistoryTopViewModelKeys implements ViewModelKeyProvider {
  /**
   * The key comes from the name string, so the class itself is never referenced.
   */
  public static String viewModelKey() {
    return ViewModelKeyUtils.keyFor(HistoryTopViewModelNames.viewModelClassName());
  }
}
