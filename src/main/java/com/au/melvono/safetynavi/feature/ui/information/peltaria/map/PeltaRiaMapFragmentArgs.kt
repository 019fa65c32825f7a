/*
 * Reads the map screen's navigation argument back out of a Bundle. fromBundle sets the bundle's
 * class loader, requires the "inputArg" key, casts its value to PeltaRiaMapInputArg and returns it
 * wrapped in PeltaRiaMapFragmentArgs.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.map

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaMapInputArg
import java.io.Serializable

data class PeltaRiaMapFragmentArgs(
    val inputArg: PeltaRiaMapInputArg,
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PeltaRiaMapFragmentArgs {
            // The class loader is set before reading so that a Parcelable value can be rebuilt
            // with this class's loader.
            bundle.classLoader = PeltaRiaMapFragmentArgs::class.java.classLoader
            val inputArg: PeltaRiaMapInputArg?
            if (bundle.containsKey("inputArg")) {
                if (Parcelable::class.java.isAssignableFrom(PeltaRiaMapInputArg::class.java) ||
                    Serializable::class.java.isAssignableFrom(PeltaRiaMapInputArg::class.java)
                ) {
                    // bundle.get returns the stored object untyped, so a non-null value of another
                    // type fails here with a ClassCastException.
                    inputArg = bundle.get("inputArg") as PeltaRiaMapInputArg?
                } else {
                    throw UnsupportedOperationException(
                        PeltaRiaMapInputArg::class.java.name + " must implement " +
                            "Parcelable or Serializable or must be an Enum."
                    )
                }

                // A key that is present but holds null is rejected separately from a missing key.
                if (inputArg == null) {
                    throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }

            return PeltaRiaMapFragmentArgs(inputArg)
        }
    }
}
