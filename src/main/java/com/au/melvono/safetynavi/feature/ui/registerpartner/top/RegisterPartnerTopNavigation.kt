/*
 * Builds the NavDirections the register-partner top screen uses to reach the start, partner
 * information and home destinations. Start and home carry only an action id. Partner information
 * wraps the partner in a private data class that builds a fresh Bundle each time arguments is
 * read.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.top

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import java.io.Serializable
import navigation.NavigationIds

class RegisterPartnerTopNavigation {
    /**
     * As a data class, two directions with equal partners compare as equal.
     */
    private data class ToRegisterPartnerInformation(val partner: BffPartner) : NavDirections {
        override val actionId: Int = NavigationIds.actionToRegisterPartnerInformation

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The check runs on the class at runtime. Parcelable is tried before Serializable,
                // so a partner type that implements both is stored as a Parcelable.
                if (Parcelable::class.java.isAssignableFrom(BffPartner::class.java)) {
                    bundle.putParcelable("partner", partner as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BffPartner::class.java)) {
                    bundle.putSerializable("partner", partner as Serializable)
                } else {
                    // This is thrown only when arguments is read, not when the directions object
                    // is created.
                    throw UnsupportedOperationException(BffPartner::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }
    }

    companion object {
        fun toRegisterPartnerStart(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionToRegisterPartnerStart)

        fun toRegisterPartnerInformation(partner: BffPartner): NavDirections {
            return ToRegisterPartnerInformation(partner)
        }

        fun toHome(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionToHome)
    }
}
