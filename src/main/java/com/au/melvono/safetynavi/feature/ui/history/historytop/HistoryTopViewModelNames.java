/*
 * Returns the fully qualified HistoryTopViewModel class name as a fixed string.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop;

public final class HistoryTopViewModelNames {
  public static String viewModelClassName() {
    return "com.au.melvono.safetynavi.feature.ui.history.historytop.HistoryTopViewModel";
  }
}
