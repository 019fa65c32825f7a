/*
 * Supplies the argument-free navigation action for the old-app check destination, exposed as a
 * property on the companion object.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

internal class OldAppCheckDestination {

    companion object {
        val action: NavDirections
            get() = ActionOnlyNavDirections(NavigationIds.oldAppCheck)
    }
}
