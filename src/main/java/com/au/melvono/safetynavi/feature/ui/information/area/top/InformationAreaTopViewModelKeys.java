/*
 * Supplies the top view model's class name as its key, throwing if that name is null.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top;

import dagger.internal.Preconditions;

public final class InformationAreaTopViewModelKeys {
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(InformationAreaTopViewModelName.viewModelClassName());
  }
}
