package com.au.melvono.safetynavi.feature.ui.information.timer.addedit

import androidx.navigation.NavDirections
import a4.NavigateAction
import qa.NavigationIds

class InformationTimerAddEditDestination {

    companion object {

        /**
         * Only the action id is passed here; no argument values are supplied.
         */
        fun createDestination(): NavDirections {
            return NavigateAction(NavigationIds.informationTimerAddEditAction)
        }
    }
}
