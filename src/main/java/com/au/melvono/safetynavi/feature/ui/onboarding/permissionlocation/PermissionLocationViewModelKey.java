/*
 * Returns the permission-location view model's name after a null check that throws if it is
 * missing.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation;

import dagger.internal.Preconditions;

public final class PermissionLocationViewModelKey {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(PermissionLocationViewModelName.getName());
    }
}
