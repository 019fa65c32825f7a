/*
 * Builds navigation directions for the PeltaRiaMap actions, either as a bare action or with a
 * PeltaRiaMapInputArg packed into the arguments Bundle. The companion factories are the only way
 * in, because both the class constructor and the type that carries the argument are private.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaMapInputArg
import java.io.Serializable
import navigation.NavigationIds

class PeltaRiaMapDirections private constructor() {

    private data class ToPeltaRiaMap(
        val inputArg: PeltaRiaMapInputArg
    ) : NavDirections {

        override val actionId: Int = NavigationIds.actionToPeltaRiaMap

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Parcelable is tried before Serializable, so a type that implements both is
                // stored with putParcelable under the key inputArg.
                if (Parcelable::class.java.isAssignableFrom(PeltaRiaMapInputArg::class.java)) {
                    bundle.putParcelable("inputArg", this.inputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PeltaRiaMapInputArg::class.java)) {
                    bundle.putSerializable("inputArg", this.inputArg as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        PeltaRiaMapInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }
    }

    companion object {

        /**
         * Uses a separate action id and carries no arguments, so the destination receives an empty
         * Bundle.
         */
        fun toPeltaRiaMapDefault(): NavDirections =
            ActionOnlyNavDirections(NavigationIds.actionToPeltaRiaMapDefault)

        fun toPeltaRiaMapWithInput(inputArg: PeltaRiaMapInputArg): NavDirections =
            ToPeltaRiaMap(inputArg)
    }
}
