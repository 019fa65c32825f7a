package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification;

// Fully qualified class name of the view model.
public final class PermissionNotificationViewModelName {
    public static String getViewModelName() {
        // Feeds getViewModelKey through Preconditions.checkNotNullFromProvides; editing this string changes the key.
        return "com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification.PermissionNotificationViewModel";
    }
}
