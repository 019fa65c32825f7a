package com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation;

import viewmodelkeyapi.ViewModelKeyProvider;
import viewmodelkeys.ViewModelKeyUtils;

public final class PermissionLocationViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        // Editing the name string in PermissionLocationViewModelName changes this key too.
        return ViewModelKeyUtils.keyFor(PermissionLocationViewModelName.getName());
    }
}
