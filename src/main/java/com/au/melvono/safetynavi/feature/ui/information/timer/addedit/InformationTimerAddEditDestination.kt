/*
 * Builds a navigation action to the timer add/edit screen that carries no arguments and holds only
 * the action id from NavigationIds.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.addedit

import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections
import navigation.NavigationIds

class InformationTimerAddEditDestination {

    companion object {

        fun createDestination(): NavDirections {
            return ActionOnlyNavDirections(NavigationIds.informationTimerAddEditAction)
        }
    }
}
