/*
 * Rebuilds the add/edit screen's required setting type from a navigation Bundle and throws when
 * the key is missing, holds null, or the type cannot be read from a bundle.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.addedit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType
import java.io.Serializable

data class InformationTimerAddEditFragmentArgs(val settingType : InformationTimerSettingType) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InformationTimerAddEditFragmentArgs {
            // The class loader is set before reading so that a Parcelable or Serializable value in
            // the bundle can be resolved to its class.
            bundle.setClassLoader(InformationTimerAddEditFragmentArgs::class.java.classLoader)
            val __settingType : InformationTimerSettingType?
            if (bundle.containsKey("settingType")) {
                // The value is cast only when the type is Parcelable or Serializable; otherwise an
                // UnsupportedOperationException is thrown before anything is read.
                if (Parcelable::class.java.isAssignableFrom(InformationTimerSettingType::class.java) ||
                    Serializable::class.java.isAssignableFrom(InformationTimerSettingType::class.java)) {
                    __settingType =
                        bundle.get("settingType") as InformationTimerSettingType?
                } else {
                    throw UnsupportedOperationException(InformationTimerSettingType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected, so the returned args never
                // hold a null setting type.
                if (__settingType == null) {
                    throw IllegalArgumentException("Argument \"settingType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"settingType\" is missing and does not have an android:defaultValue")
            }
            return InformationTimerAddEditFragmentArgs(__settingType)
        }
    }
}
