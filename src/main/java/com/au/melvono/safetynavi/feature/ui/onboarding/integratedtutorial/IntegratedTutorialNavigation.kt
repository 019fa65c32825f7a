/*
 * Supplies the tutorial's one exit: an argument-free, action-only direction to the home screen.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class IntegratedTutorialNavigation {
    companion object {
        fun toHome(): NavDirections = ActionOnlyNavDirections(NavigationIds.HOME)
    }
}
