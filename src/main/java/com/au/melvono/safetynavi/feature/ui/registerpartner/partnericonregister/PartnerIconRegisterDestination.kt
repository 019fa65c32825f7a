/*
 * Supplies NavDirections for the partner registration flow: an argument-free action to the icon
 * screen, and an action to the confirmation destination that carries the chosen partner in its
 * arguments bundle under the key "partner".
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnericonregister

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner

import navigation.NavigationIds

import java.io.Serializable

class PartnerIconRegisterDestination {
    companion object {
        fun toRegisterPartnerIcon(): NavDirections = ActionOnlyNavDirections(NavigationIds.registerPartnerIcon)
        fun toRegisterPartnerConfirmation(partner: BffPartner): NavDirections =
            ToRegisterPartnerConfirmation(partner)
    }

    private data class ToRegisterPartnerConfirmation(val partner: BffPartner) : NavDirections {
        override val actionId: Int = NavigationIds.confirmation

        // A new bundle is built on every access; the partner goes in as Parcelable when possible, else as Serializable.
        override val arguments: Bundle
            get() = Bundle().apply {
                // The checks look at the declared BffPartner class rather than the instance, so
                // every partner takes the same branch. Parcelable is tried first when both apply,
                // and if neither applies, reading arguments throws.
                when {
                    Parcelable::class.java.isAssignableFrom(BffPartner::class.java) -> {
                        putParcelable("partner", partner as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(BffPartner::class.java) -> {
                        putSerializable("partner", partner as Serializable)
                    }
                    else -> throw UnsupportedOperationException(BffPartner::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }
}
