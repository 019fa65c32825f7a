/*
 * Holds the fully qualified RegisterPartnerTopViewModel class name as a constant string, which
 * RegisterPartnerTopViewModelKey returns as the key.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.top;

import org.jetbrains.annotations.NotNull;

public final class RegisterPartnerTopViewModelName {

  @NotNull
  public static String getViewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.registerpartner.top.RegisterPartnerTopViewModel";
  }
}
