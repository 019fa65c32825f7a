/*
 * Returns the old-app-check view model's name after a check that fails on null.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck;

import dagger.internal.Preconditions;

public final class OldAppCheckViewModelKey {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(OldAppCheckViewModelName.getName());
    }
}
