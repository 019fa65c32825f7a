package com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm;

import viewmodelkeyapi.ViewModelKeyProvider;
import viewmodelkeys.ViewModelKeyUtils;

public final class PermissionAlarmViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        // Editing the name string in PermissionAlarmViewModelName changes this key too.
        return ViewModelKeyUtils.keyFor(PermissionAlarmViewModelName.getName());
    }
}
