/*
 * Builds the navigation directions used to leave the map top screen. The default and overview
 * routes carry only an action id through ActionOnlyNavDirections. Partner focus carries the chosen
 * partner location in a Bundle. Callers get all three through the companion functions, and the
 * concrete ToPartnerFocus type stays private.
 */
package com.au.melvono.safetynavi.feature.ui.maptop

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation

import java.io.Serializable

import navigation.NavigationIds

class MapTopNavDirections {

    companion object {
        internal fun toMapDefault(): NavDirections {
            return ActionOnlyNavDirections(NavigationIds.actionToMapDefault)
        }

        internal fun toPartnerFocus(partnerLocation: BffPartnerLocation): NavDirections {
            return ToPartnerFocus(partnerLocation)
        }

        internal fun toMapOverview(): NavDirections {
            return ActionOnlyNavDirections(NavigationIds.actionToMapOverview)
        }
    }

    /**
     * As a data class, two directions holding equal partner locations compare equal.
     */
    private data class ToPartnerFocus(
        val partnerLocation: BffPartnerLocation
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionToPartnerFocus
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changes to one returned
                // Bundle do not affect later reads.
                val result = Bundle()
                // Pass the location as Parcelable when possible, otherwise as Serializable
                if (Parcelable::class.java.isAssignableFrom(BffPartnerLocation::class.java)) {
                    // Both branches store the value under the key partnerLocation, so the
                    // destination can read it under one name whichever branch ran.
                    result.putParcelable("partnerLocation", this.partnerLocation as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(BffPartnerLocation::class.java)) {
                        // The class check runs when arguments are read, so a type that is neither
                        // Parcelable nor Serializable fails during navigation rather than at
                        // compile time.
                        throw UnsupportedOperationException(BffPartnerLocation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    result.putSerializable("partnerLocation", this.partnerLocation as Serializable)
                }

                return result
            }
    }
}
