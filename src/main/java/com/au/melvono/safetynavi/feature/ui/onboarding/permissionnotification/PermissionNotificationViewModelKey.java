package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification;

// Provides the key of the view model, derived from its class name.
public final class PermissionNotificationViewModelKey implements hm.a_2 {
    public static String getViewModelKey() {
        // Recomputed on every call from the name string; nothing is cached.
        return gm.d_2.d(PermissionNotificationViewModelName.getViewModelName());
    }
}
