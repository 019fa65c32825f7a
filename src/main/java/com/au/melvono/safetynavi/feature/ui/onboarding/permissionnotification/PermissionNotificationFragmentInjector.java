/*
 * Implemented by the Hilt component; the base fragment casts its generated component to this type.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification;

// Injects members into PermissionNotificationFragment.
public interface PermissionNotificationFragmentInjector {


    void inject(PermissionNotificationFragment permissionNotificationFragment);
}
