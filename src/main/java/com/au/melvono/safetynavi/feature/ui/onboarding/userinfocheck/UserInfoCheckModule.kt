/*
 * Builds an argument-free ActionOnlyNavDirections that points at NavigationIds.USER_INFO_CHECK, so
 * callers can navigate to this step.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class UserInfoCheckModule {
    companion object {
        fun action(): NavDirections = ActionOnlyNavDirections(NavigationIds.USER_INFO_CHECK)
    }
}
