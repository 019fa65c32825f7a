/*
 * Offers the error screen's only navigation action, a back move with the BACK id and no arguments.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerregistererror

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class RegisterPartnerErrorDirections private constructor() {
    companion object {
        fun toBack(): NavDirections = ActionOnlyNavDirections(NavigationIds.BACK)
    }
}
