/*
 * Rebuilds InformationAreaAddEditFragmentArgs from a Bundle in which settingType is required and
 * must not be null. A missing, null or unstorable value ends in an exception instead of falling
 * back to a default.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.uicommon.parameter.information.area.InformationAreaSettingType
import java.io.Serializable

data class InformationAreaAddEditFragmentArgs(
    val settingType: InformationAreaSettingType
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InformationAreaAddEditFragmentArgs {
            // The class loader is set first so that the stored value can be unmarshalled into the
            // app's own class when it is read.
            bundle.classLoader = InformationAreaAddEditFragmentArgs::class.java.classLoader
            val __settingType : InformationAreaSettingType?
            if (bundle.containsKey("settingType")) {
                // This checks the type, not the value, so it gives the same answer on every call;
                // an enum also passes because every Java enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(InformationAreaSettingType::class.java) ||
                    Serializable::class.java.isAssignableFrom(InformationAreaSettingType::class.java)) {
                    // If the key is present but holds null, the code lands here and rejects it,
                    // because the property is non-nullable.
                    __settingType = bundle.get("settingType") as InformationAreaSettingType?
                    if (__settingType == null) {
                        throw IllegalArgumentException("Argument \"settingType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        InformationAreaSettingType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"settingType\" is missing and does not have an android:defaultValue")
            }
            return InformationAreaAddEditFragmentArgs(__settingType)
        }
    }
}
