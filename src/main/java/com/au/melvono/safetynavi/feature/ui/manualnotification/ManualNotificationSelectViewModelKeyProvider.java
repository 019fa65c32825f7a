package com.au.melvono.safetynavi.feature.ui.manualnotification;

import viewmodelkeys.ViewModelKeyUtils;
import keyproviders.ViewModelKeyProvider;

public final class ManualNotificationSelectViewModelKeyProvider implements ViewModelKeyProvider {
  /**
   * The key is derived from the class name string, so both must change together.
   */
  public static String key() {
    return ViewModelKeyUtils.keyOf(ManualNotificationSelectViewModelName.className());
  }
}
