/*
 * Reads the one required navigation argument, "inputArg", out of a Bundle and wraps it for the
 * fragment. fromBundle is the only entry point. It throws if the key is absent, if the stored
 * value is null, or if the argument type can be stored as neither Parcelable nor Serializable.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaAutoCompleteInputArg
import java.io.Serializable

data class PeltaRiaAutoCompleteFragmentArgs(
    val inputArg: PeltaRiaAutoCompleteInputArg
) : NavArgs {
    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): PeltaRiaAutoCompleteFragmentArgs {
            // The class loader is set before get so the Bundle can unparcel
            // PeltaRiaAutoCompleteInputArg using this app's classes.
            bundle.setClassLoader(PeltaRiaAutoCompleteFragmentArgs::class.java.classLoader)
            val __inputArg: PeltaRiaAutoCompleteInputArg?
            if (bundle.containsKey("inputArg")) {
                if (Parcelable::class.java.isAssignableFrom(PeltaRiaAutoCompleteInputArg::class.java) || Serializable::class.java.isAssignableFrom(
                        PeltaRiaAutoCompleteInputArg::class.java
                    )
                ) {
                    __inputArg = bundle.get("inputArg") as PeltaRiaAutoCompleteInputArg?
                } else {
                    throw UnsupportedOperationException(
                        PeltaRiaAutoCompleteInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // A key that is present but holds null is still rejected, because inputArg is
                // non-null in the data class.
                if (__inputArg == null) {
                    throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
                } else {
                    return PeltaRiaAutoCompleteFragmentArgs(__inputArg)
                }
            } else {
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
