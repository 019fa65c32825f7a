/*
 * Builds navigation directions for two actions, each an ActionOnlyNavDirections that carries an
 * action id and no arguments.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.smssend

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class SmsSendDefaults {

    companion object {

        /**
         * A new directions object is built on each call; navigating with it performs the primary
         * action id.
         */
        fun getPrimaryIcon(): NavDirections {
            return ActionOnlyNavDirections(NavigationIds.primaryActionId)
        }

        fun getSecondaryIcon(): NavDirections {
            return ActionOnlyNavDirections(NavigationIds.secondaryActionId)
        }
    }
}
