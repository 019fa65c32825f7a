/*
 * Returns the manual notification select view model's class name as a key; a null name fails the
 * precondition check.
 */
package com.au.melvono.safetynavi.feature.ui.manualnotification;

import dagger.internal.Preconditions;

public final class ManualNotificationSelectViewModelKeyProvider {
  public static String key() {
    return Preconditions.checkNotNullFromProvides(ManualNotificationSelectViewModelName.className());
  }
}
