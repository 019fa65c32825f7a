/*
 * Builds the navigation action that opens the spot add/edit screen, carrying one
 * InformationSpotSettingType as its argument. Callers get it through create in the companion,
 * which wraps the value in a private NavDirections data class whose arguments Bundle is built anew
 * on each read.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.uicommon.parameter.information.spot.InformationSpotSettingType
import java.io.Serializable
import navigation.NavigationIds

class InformationSpotDetailDirections private constructor() {
    private data class ToInformationSpotAddEdit(private val informationSpotSettingType: InformationSpotSettingType) :
        NavDirections {
        /**
         * The action id comes from the shared NavigationIds table.
         */
        override val actionId = NavigationIds.toInformationSpotAddEdit
        override val arguments: Bundle
            @SuppressWarnings("CyclomaticComplexMethod")
            get() {
                val result = Bundle()
                // Parcelable is tested before Serializable, so a type implementing both is stored
                // with putParcelable under the same key.
                if (Parcelable::class.java.isAssignableFrom(InformationSpotSettingType::class.java)) {
                    result.putParcelable("informationSpotSettingType", this.informationSpotSettingType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(InformationSpotSettingType::class.java)) {
                    result.putSerializable(
                        "informationSpotSettingType",
                        this.informationSpotSettingType as Serializable
                    )
                } else {
                    // This throws only when arguments is read, not when create is called.
                    throw UnsupportedOperationException(
                        InformationSpotSettingType::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun create(informationSpotSettingType: InformationSpotSettingType): NavDirections =
            ToInformationSpotAddEdit(informationSpotSettingType)
    }
}
