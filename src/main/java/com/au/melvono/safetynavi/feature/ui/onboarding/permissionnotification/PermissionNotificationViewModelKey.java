package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification;

// Provides the key of the view model, derived from its class name.
public final class PermissionNotificationViewModelKey {
    public static String getViewModelKey() {
        // Recomputed on every call from the name string; nothing is cached.
        return dagger.internal.Preconditions.checkNotNullFromProvides(PermissionNotificationViewModelName.getViewModelName());
    }
}
