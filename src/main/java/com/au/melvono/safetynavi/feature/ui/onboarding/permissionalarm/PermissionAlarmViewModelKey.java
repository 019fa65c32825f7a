/*
 * Returns the permission-alarm view model's name, passed through a non-null check that throws on
 * null.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm;

import dagger.internal.Preconditions;

public final class PermissionAlarmViewModelKey {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(PermissionAlarmViewModelName.getName());
    }
}
