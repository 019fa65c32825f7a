/*
 * Builds navigation directions that each carry one argument, one for the spot detail destination
 * and one for the spot add/edit destination. Callers go through the companion factories, which
 * return the private data classes as plain NavDirections. Each direction takes its action ID from
 * NavigationIds. It builds a new Bundle every time arguments is read, and chooses Parcelable or
 * Serializable storage by checking the argument's declared class at runtime.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.top

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.uicommon.parameter.information.spot.InformationSpotSettingType
import java.io.Serializable
import navigation.NavigationIds

class InformationSpotNavigation {

    private data class ToInformationSpotDetail(
        private val informationSpotSetting: BffSpotSetting,
    ) : NavDirections {
        /**
         * The key "informationSpotSetting" must match the name the destination reads, and a fresh
         * Bundle is built on each read of this property.
         */
        override val arguments: Bundle get() =
            Bundle().apply {
                // The test checks the declared class, not the value, so every instance takes the
                // same branch; Parcelable wins when both interfaces apply.
                if (Parcelable::class.java.isAssignableFrom(
                        BffSpotSetting::class.java,
                    )
                ) {
                    putParcelable(
                        "informationSpotSetting",
                        informationSpotSetting as Parcelable,
                    )
                } else if (Serializable::class.java.isAssignableFrom(
                        BffSpotSetting::class.java,
                    )
                ) {
                    putSerializable(
                        "informationSpotSetting",
                        informationSpotSetting as Serializable,
                    )
                } else {
                    // This is reached only if the declared type implements neither interface, and
                    // it throws when arguments is read, not when the direction is created.
                    throw UnsupportedOperationException(
                        BffSpotSetting::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            }

        override val actionId: Int get() = NavigationIds.toInformationSpotDetail
    }

    private data class ToInformationSpotAddEdit(
        private val informationSpotSettingType: InformationSpotSettingType,
    ) : NavDirections {
        /**
         * This uses the same scheme as the detail direction, under the key
         * "informationSpotSettingType", which the add/edit destination must read by that exact
         * name.
         */
        override val arguments: Bundle get() =
            Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(
                        InformationSpotSettingType::class.java,
                    )
                ) {
                    putParcelable(
                        "informationSpotSettingType",
                        informationSpotSettingType as Parcelable,
                    )
                } else if (Serializable::class.java.isAssignableFrom(
                        InformationSpotSettingType::class.java,
                    )
                ) {
                    putSerializable(
                        "informationSpotSettingType",
                        informationSpotSettingType as Serializable,
                    )
                } else {
                    throw UnsupportedOperationException(
                        InformationSpotSettingType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            }

        override val actionId: Int get() = NavigationIds.toInformationSpotAddEdit
    }

    companion object {
        fun detailAction(informationSpotSetting: BffSpotSetting): NavDirections =
            ToInformationSpotDetail(informationSpotSetting = informationSpotSetting)

        fun addEditAction(informationSpotSettingType: InformationSpotSettingType): NavDirections =
            ToInformationSpotAddEdit(informationSpotSettingType = informationSpotSettingType)
    }
}
