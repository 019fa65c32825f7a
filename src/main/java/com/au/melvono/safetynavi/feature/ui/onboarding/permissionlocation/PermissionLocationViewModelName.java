/*
 * Supplies the fully qualified permission-location view model class name as a constant string
 * value.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation;

public final class PermissionLocationViewModelName {
    public static String getName() {
        return "com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation.PermissionLocationViewModel";
    }
}
