/*
 * Returns the class name from HistoryTopViewModelNames, passed through checkNotNullFromProvides,
 * which fails on a null value.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop;

import dagger.internal.Preconditions;

public final class HistoryTopViewModelKeys {
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(HistoryTopViewModelNames.viewModelClassName());
  }
}
