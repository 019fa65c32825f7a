/*
 * Returns the timer top view model's class name as a key; a null name fails the precondition
 * check.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top;

import dagger.internal.Preconditions;

public final class InformationTimerTopViewModelKeyProvider {
  public static String key() {
    return Preconditions.checkNotNullFromProvides(InformationTimerTopViewModelName.className());
  }
}
