/*
 * Builds NavDirections for leaving this screen. One is a plain action with no arguments; the other
 * carries a PeltaRiaMapInputArg, packed into a new Bundle under the key inputArg each time its
 * arguments are read.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.addedit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavigationIds
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaMapInputArg
import java.io.Serializable

class InformationSpotAddEditFragmentDirections private constructor() {
    /**
     * Private, so callers can get it only through toPeltaRiaMap; as a data class, two instances
     * with an equal inputArg compare equal.
     */
    private data class ToPeltaRiaMap(
        val inputArg: PeltaRiaMapInputArg
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionToPeltaRiaMap

        /**
         * Silences the cast warnings below; the runtime checks pick the cast that holds.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first, so a type that implements both interfaces is stored
                // as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(PeltaRiaMapInputArg::class.java)) {
                    result.putParcelable("inputArg", this.inputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PeltaRiaMapInputArg::class.java)) {
                    result.putSerializable("inputArg", this.inputArg as Serializable)
                } else {
                    // This fails when arguments is read, not when the directions object is
                    // created.
                    throw UnsupportedOperationException(PeltaRiaMapInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toDefault(): NavDirections = ActionOnlyNavDirections(NavigationIds.actionDefault)

        fun toPeltaRiaMap(inputArg: PeltaRiaMapInputArg): NavDirections =
            ToPeltaRiaMap(inputArg)
    }
}
