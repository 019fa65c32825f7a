/*
 * Builds the navigation action toward the auto-complete screen. The companion factory wraps a
 * PeltaRiaAutoCompleteInputArg in a private NavDirections, and that object turns the argument into
 * a Bundle under the key "inputArg" each time arguments is read.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.map

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaAutoCompleteInputArg
import java.io.Serializable
import navigation.NavigationIds

class PeltaRiaAutoCompleteDirections private constructor() {

    /**
     * Private, so callers get it only through toPeltaRiaAutoComplete, typed as NavDirections.
     */
    private data class ToPeltaRiaAutoComplete(
        public val inputArg: PeltaRiaAutoCompleteInputArg,
    ) : NavDirections {
        override val actionId: Int = NavigationIds.peltaRiaAutoCompleteAction

        override val arguments: Bundle
            @Suppress("DEPRECATION")
            get() {
                // A new Bundle is made on every read, so a caller that changes one does not alter
                // later reads.
                val result = Bundle()
                // Parcelable is tested first, so a type that is both Parcelable and Serializable
                // is stored with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(PeltaRiaAutoCompleteInputArg::class.java)) {
                    result.putParcelable("inputArg", this.inputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PeltaRiaAutoCompleteInputArg::class.java)) {
                    result.putSerializable("inputArg", this.inputArg as Serializable)
                } else {
                    // This is thrown when arguments is read, not when the directions object is
                    // built.
                    throw UnsupportedOperationException(PeltaRiaAutoCompleteInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        public fun toPeltaRiaAutoComplete(inputArg: PeltaRiaAutoCompleteInputArg): NavDirections = ToPeltaRiaAutoComplete(inputArg)
    }
}
