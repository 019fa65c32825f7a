/*
 * Supplies the argument-free navigation action that moves the user on from the terms screen.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.terms

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class TermsDefaults {

    companion object {
        fun navDirections(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionTermsNext)
    }
}
