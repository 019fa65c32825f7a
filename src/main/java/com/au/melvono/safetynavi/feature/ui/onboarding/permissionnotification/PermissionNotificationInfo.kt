/*
 * Builds argument-free action directions that navigate to the notification permission destination
 * through NavigationIds.PERMISSION_NOTIFICATION.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class PermissionNotificationInfo {
    companion object {
        internal fun createPermissionSpec(): NavDirections = ActionOnlyNavDirections(NavigationIds.PERMISSION_NOTIFICATION)
    }
}
