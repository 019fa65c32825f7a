package com.au.melvono.safetynavi.feature.ui.information.timer.top;

import viewmodelkeys.ViewModelKeyUtils;
import keyproviders.ViewModelKeyProvider;

public final class InformationTimerTopViewModelKeyProvider implements ViewModelKeyProvider {
  /**
   * The key is derived from the class name string, so the two change together.
   */
  public static String key() {
    return ViewModelKeyUtils.keyOf(InformationTimerTopViewModelName.className());
  }
}
