/*
 * Returns the information top view model's class name as a key; a null name fails the precondition
 * check.
 */
package com.au.melvono.safetynavi.feature.ui.information.top;

import dagger.internal.Preconditions;

public final class InformationTopViewModelKeyProvider {
  public static String key() {
    return Preconditions.checkNotNullFromProvides(InformationTopViewModelName.className());
  }
}
