/*
 * Builds the navigation action that opens the free-word screen and carries a
 * PeltaRiaFreeWordInputArg. The private constructor leaves create as the only way in. It returns a
 * private NavDirections with a fixed action id, and its Bundle is rebuilt on every read of
 * arguments.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import navigation.NavigationIds
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaFreeWordInputArg
import java.io.Serializable

class PeltaRiaFreeWordFragmentDirections private constructor() {
    companion object {
        fun create(inputArg: PeltaRiaFreeWordInputArg): NavDirections {
            return ToPeltaRiaFreeWord(inputArg = inputArg)
        }
    }

    private data class ToPeltaRiaFreeWord(
        private val inputArg: PeltaRiaFreeWordInputArg
    ) : NavDirections {
        override val actionId: Int = NavigationIds.toPeltaRiaFreeWord

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a type that implements both interfaces is stored
                // with putParcelable. The receiving side must read the same "inputArg" key.
                if (Parcelable::class.java.isAssignableFrom(PeltaRiaFreeWordInputArg::class.java)) {
                    result.putParcelable("inputArg", this.inputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PeltaRiaFreeWordInputArg::class.java)) {
                    result.putSerializable("inputArg", this.inputArg as Serializable)
                } else {
                    throw UnsupportedOperationException(PeltaRiaFreeWordInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }
}
