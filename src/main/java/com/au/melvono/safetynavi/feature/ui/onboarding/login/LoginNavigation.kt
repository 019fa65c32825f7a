/*
 * Lists where the login screen can go, each as an action-only direction without arguments: home or
 * the AU_ID page.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class LoginNavigation {
    companion object {
        fun toHome(): NavDirections = ActionOnlyNavDirections(NavigationIds.HOME)

        fun toAuIdPage(): NavDirections = ActionOnlyNavDirections(NavigationIds.AU_ID)
    }
}
