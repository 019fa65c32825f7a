/*
 * Builds the navigation directions that open the timer add/edit setting screen. A private data
 * class pairs the fixed action id with an InformationTimerSettingType and packs that type into a
 * Bundle under the key "settingType". Callers can only get it through the companion's create,
 * because the outer class's constructor is private.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType
import java.io.Serializable
import navigation.NavigationIds

class InformationTimerAddEditDirections private constructor() {
    private data class ToInformationSettingTimerAddEdit(val settingType: InformationTimerSettingType) :
        NavDirections {
        override val actionId = NavigationIds.TO_INFORMATION_SETTING_TIMER_ADD_EDIT

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the declared class at runtime, not on the value. Parcelable
                // wins over Serializable, and if the class is neither, reading arguments throws. A
                // fresh Bundle is built on every read.
                if (Parcelable::class.java.isAssignableFrom(InformationTimerSettingType::class.java)) {
                    result.putParcelable("settingType", this.settingType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(InformationTimerSettingType::class.java)) {
                    result.putSerializable("settingType", this.settingType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        "${InformationTimerSettingType::class.java.name} must implement Parcelable or " +
                                "Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun create(settingType: InformationTimerSettingType): NavDirections {
            return InformationTimerAddEditDirections.ToInformationSettingTimerAddEdit(settingType)
        }
    }
}
