/*
 * Supplies the fully qualified permission-alarm view model class name as a fixed string.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm;

public final class PermissionAlarmViewModelName {
    public static String getName() {
        return "com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm.PermissionAlarmViewModel";
    }
}
