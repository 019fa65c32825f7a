/*
 * Supplies the view-model key by passing the class-name string through Dagger's provision null
 * check, which throws on null.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon;

import dagger.internal.Preconditions;

public final class UserSettingIconViewModelKeyProvider {
  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(UserSettingIconViewModelClass.viewModelClassName());
  }
}
