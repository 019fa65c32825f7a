/*
 * Rebuilds this screen's navigation arguments from a Bundle. It requires a non-null
 * informationSpotSettingType entry and throws if the value is missing, null or of a type that
 * cannot be stored.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.addedit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.uicommon.parameter.information.spot.InformationSpotSettingType
import java.io.Serializable

data class InformationSpotAddEditFragmentArgs(
    val informationSpotSettingType: InformationSpotSettingType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InformationSpotAddEditFragmentArgs {
            // Set before reading, so stored Parcelable or Serializable values are rebuilt with
            // this class's loader.
            bundle.setClassLoader(InformationSpotAddEditFragmentArgs::class.java.classLoader)
            val __informationSpotSettingType : InformationSpotSettingType?
            if (bundle.containsKey("informationSpotSettingType")) {
                // Checked at runtime on the declared type. Kotlin enums pass because they are
                // Serializable; any other type fails every call before the value is read.
                if (Parcelable::class.java.isAssignableFrom(InformationSpotSettingType::class.java) ||
                    Serializable::class.java.isAssignableFrom(InformationSpotSettingType::class.java)) {
                    // If the stored value is of another type, this cast throws ClassCastException.
                    __informationSpotSettingType = bundle.get("informationSpotSettingType") as InformationSpotSettingType?
                } else {
                    throw UnsupportedOperationException(InformationSpotSettingType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present with a null value, and that case is rejected separately
                // from a missing key.
                if (__informationSpotSettingType == null) {
                    throw IllegalArgumentException("Argument \"informationSpotSettingType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"informationSpotSettingType\" is missing and does not have an android:defaultValue")
            }
            return InformationSpotAddEditFragmentArgs(__informationSpotSettingType)
        }
    }
}
