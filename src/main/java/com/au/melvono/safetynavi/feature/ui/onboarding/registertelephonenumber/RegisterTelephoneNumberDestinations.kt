/*
 * Builds the navigation directions for the telephone-number registration screen: a bare back
 * action, or a move to the SMS-send destination that carries the entered number as a Bundle
 * argument.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds

class RegisterTelephoneNumberDestinations {
    private data class ToSmsSend(
        val phoneNumber: String,
    ) : NavDirections {
        override val actionId: Int = NavigationIds.smsSendDestinationId

        /**
         * A new Bundle is built on each read, so it always holds this instance's phoneNumber under
         * the "phoneNumber" key.
         */
        override val arguments: Bundle
            get() =
                Bundle().apply {
                    putString("phoneNumber", phoneNumber)
                }
    }

    companion object {
        fun backDestination(): NavDirections = ActionOnlyNavDirections(NavigationIds.backDestinationId)

        fun smsSendDestination(phoneNumber: String): NavDirections = ToSmsSend(phoneNumber)
    }
}
