/*
 * Rebuilds the spot detail screen's one required argument from a Bundle. It throws instead of
 * returning when the value is missing, null or of a type a Bundle cannot hold.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import java.io.Serializable

public data class InformationSpotDetailFragmentArgs(
    public val informationSpotSetting: BffSpotSetting
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): InformationSpotDetailFragmentArgs {
            // Sets the class loader so the Parcelable value can be unmarshalled with this module's
            // classes.
            bundle.setClassLoader(InformationSpotDetailFragmentArgs::class.java.classLoader)
            val __informationSpotSetting : BffSpotSetting?
            if (bundle.containsKey("informationSpotSetting")) {
                // Reflection checks that BffSpotSetting can be stored in a Bundle, and otherwise
                // throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(BffSpotSetting::class.java) ||
                    Serializable::class.java.isAssignableFrom(BffSpotSetting::class.java)) {
                    __informationSpotSetting =
                        bundle.get("informationSpotSetting") as BffSpotSetting?
                } else {
                    throw UnsupportedOperationException(BffSpotSetting::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Reached when the key is present but mapped to null, for example after
                // putParcelable was called with null.
                if (__informationSpotSetting == null) {
                    throw IllegalArgumentException("Argument \"informationSpotSetting\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A Bundle without the key fails here, because the argument has no default.
                throw IllegalArgumentException("Required argument \"informationSpotSetting\" is missing and does not have an android:defaultValue")
            }
            return InformationSpotDetailFragmentArgs(__informationSpotSetting)
        }
    }
}
