/*
 * Supplies the view-model key by passing the class-name string through Dagger's provision null
 * check, which throws on null.
 */
package com.au.melvono.safetynavi.feature.ui.partnerfocus;

import dagger.internal.Preconditions;

public final class PartnerFocusViewModelKeyProvider {
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(PartnerFocusViewModelClass.viewModelClassName());
  }
}
