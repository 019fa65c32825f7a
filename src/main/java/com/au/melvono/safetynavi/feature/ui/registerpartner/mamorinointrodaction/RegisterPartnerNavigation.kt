/*
 * Builds the navigation directions for leaving the Mamorino introduction. One is a plain action to
 * the Mamorino call, and the other goes to partner-information registration carrying a BffPartner
 * argument. Callers reach them only through the companion's factories, because the data class is
 * private.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.mamorinointrodaction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import java.io.Serializable
import navigation.NavigationIds

class RegisterPartnerNavigation {
    companion object {
        /**
         * Carries no arguments, only the action id.
         */
        fun toMamorinoCall(): NavDirections = ActionOnlyNavDirections(
            actionId = NavigationIds.actionToMamorinoCall,
        )

        fun toRegisterPartnerInformation(
            partner: BffPartner,
        ): NavDirections = ToRegisterPartnerInformation(partner)
    }

    /**
     * Being a data class, two instances with equal partners compare equal.
     */
    private data class ToRegisterPartnerInformation(
        private val partner: BffPartner,
    ) : NavDirections {
        override val actionId = NavigationIds.actionToRegisterPartnerInformation

        /**
         * Builds a fresh Bundle on each read and stores the partner under the key "partner".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check uses the BffPartner class, not the instance, so the same branch is
                // taken every time. If the class implements both interfaces, Parcelable wins.
                if (Parcelable::class.java.isAssignableFrom(BffPartner::class.java)) {
                    result.putParcelable("partner", this.partner as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BffPartner::class.java)) {
                    result.putSerializable("partner", this.partner as Serializable)
                } else {
                    // Thrown on each read of arguments, not when the directions are created.
                    throw UnsupportedOperationException(BffPartner::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }
}
