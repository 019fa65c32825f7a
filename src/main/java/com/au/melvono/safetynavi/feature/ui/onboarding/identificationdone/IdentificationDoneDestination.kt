/*
 * Builds the navigation action leading to the identification-done screen, as directions that carry
 * no arguments.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class IdentificationDoneDestination {

    companion object {
        fun createDestination(): NavDirections {
            // Only the action ID is passed.
            return ActionOnlyNavDirections(NavigationIds.actionIdentificationDone)
        }
    }
}
