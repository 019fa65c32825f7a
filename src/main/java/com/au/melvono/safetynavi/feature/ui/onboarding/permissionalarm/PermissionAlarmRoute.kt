/*
 * Supplies the navigation action that leaves the exact alarm permission screen for the next step;
 * the action carries no arguments.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class PermissionAlarmRoute {
    companion object Companion {
        fun destination(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionPermissionAlarmNext)
    }
}
