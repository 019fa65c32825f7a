/*
 * Builds the navigation directions for leaving the information area top screen, either to the
 * add/edit destination or to the detail destination. The companion factories hide two private
 * NavDirections classes, so callers only ever see the interface. Each class keeps its single
 * argument and fixes its action id. It builds a fresh Bundle on every read of arguments, choosing
 * putParcelable or putSerializable by a runtime check of the argument's class. Equality and
 * hashing depend only on that argument, so two directions made from equal values compare equal.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.au.melvono.safetynavi.uicommon.parameter.information.area.InformationAreaSettingType
import java.io.Serializable
import navigation.NavigationIds

class InformationAreaDirections {
    companion object {
        /**
         * Wraps the setting type without touching a Bundle; bundling waits until the navigation
         * library reads arguments.
         */
        fun toAddEditDestination(
            settingType: InformationAreaSettingType,
        ): NavDirections {
            return ToAddEditDestination(settingType)
        }

        fun toDetailDestination(
            setting: com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting,
        ): NavDirections {
            return ToDetailDestination(setting)
        }
    }

    private class ToAddEditDestination(
        private val settingType: InformationAreaSettingType,
    ) : NavDirections {
        override val actionId = NavigationIds.actionToInformationAreaAddEdit

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Parcelable is tested first, so a type implementing both interfaces is stored
                // with putParcelable. Every Java or Kotlin enum implements Serializable, so an
                // enum takes the second branch.
                if (Parcelable::class.java.isAssignableFrom(InformationAreaSettingType::class.java)) {
                    bundle.putParcelable("settingType", settingType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(InformationAreaSettingType::class.java)) {
                    bundle.putSerializable("settingType", settingType as Serializable)
                } else {
                    // Reached only when the type is neither Parcelable nor Serializable; in that
                    // case every read of arguments throws instead of returning a Bundle.
                    throw UnsupportedOperationException(
                        InformationAreaSettingType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }

        /**
         * Compares only settingType, which matches hashCode below, so equal directions also hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToAddEditDestination) return false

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

    /**
     * Same pattern as the add/edit class, but with the detail action id and the bundle key
     * "setting".
     */
    private class ToDetailDestination(
        private val setting: com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting,
    ) : NavDirections {
        override val actionId = NavigationIds.actionToInformationAreaDetail

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Tests the declared class BffAreaSetting rather than the runtime object, so the
                // branch is the same for every instance.
                if (Parcelable::class.java.isAssignableFrom(com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting::class.java)) {
                    bundle.putParcelable("setting", setting as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting::class.java)) {
                    bundle.putSerializable("setting", setting as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToDetailDestination) return false

            // Equality here depends entirely on how BffAreaSetting defines equals.
            if (setting != other.setting) return false

            return true
        }

        override fun hashCode(): Int {
            return setting.hashCode()
        }

        override fun toString(): String {
            return "ToInformationAreaDetail(setting=$setting)"
        }
    }
}
