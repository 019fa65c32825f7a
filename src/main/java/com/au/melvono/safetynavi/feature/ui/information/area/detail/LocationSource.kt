/*
 * Builds the NavDirections that open the area add/edit screen. create wraps a setting type in a
 * private class whose action id comes from NavigationIds and whose arguments hold that type under
 * the "settingType" key. Two directions are equal when their setting types are equal.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import navigation.NavigationIds
import com.au.melvono.safetynavi.uicommon.parameter.information.area.InformationAreaSettingType
import java.io.Serializable

/**
 * エリア追加・編集画面へ遷移するための[NavDirections]
 */
class LocationSource {

    companion object {
        fun create(settingType: InformationAreaSettingType): NavDirections {
            return ToInformationAreaAddEdit(settingType)
        }
    }

    private class ToInformationAreaAddEdit(private val settingType: InformationAreaSettingType) :
        NavDirections {

        override val actionId: Int
            get() = NavigationIds.toInformationAreaAddEdit

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Checked at runtime: Parcelable first, then Serializable, otherwise it throws. An
                // enum type takes the Serializable branch, since every enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(InformationAreaSettingType::class.java)) {
                    result.putParcelable("settingType", settingType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(InformationAreaSettingType::class.java)) {
                    result.putSerializable("settingType", settingType as Serializable)
                } else {
                    throw UnsupportedOperationException(InformationAreaSettingType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Only settingType is compared, matching hashCode below, so directions built from the same
         * type are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToInformationAreaAddEdit) return false
            if (settingType != other.settingType) return false
            return true
        }

        override fun hashCode(): Int {
            return settingType.hashCode()
        }

        override fun toString(): String {
            return "ToInformationAreaAddEdit(settingType=$settingType)"
        }
    }
}
