/*
 * Builds the NavDirections for the two routes out of the timer top screen: to the detail screen
 * with a BffTimerSetting, and to the add/edit screen with an InformationTimerSettingType. Callers
 * use only the two companion factories. Each private data class pairs an action id from
 * NavigationIds with a Bundle that is rebuilt on every read of arguments. The value goes under a
 * fixed key with putParcelable or putSerializable, depending on which interface its declared type
 * implements; if it implements neither, reading arguments throws.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType
import java.io.Serializable
import navigation.NavigationIds

class TimerTopDestinations {
    companion object {
        /**
         * The function returns the NavDirections interface, so the concrete data class stays
         * private to the companion.
         */
        fun detailDestination(setting: BffTimerSetting): NavDirections = ToInformationSettingTimerDetail(setting)
        private data class ToInformationSettingTimerDetail(val setting: BffTimerSetting) : NavDirections {
            override val actionId: Int = NavigationIds.actionToDetail

            @Suppress("UNCHECKED_CAST")
            override val arguments: Bundle
                get() {
                    // Each read of arguments creates a fresh Bundle holding only the single
                    // "setting" entry.
                    return Bundle().apply {
                        when {
                            // The check looks at the declared class, not the runtime instance.
                            // When the type implements both interfaces, Parcelable wins because
                            // this branch comes first.
                            Parcelable::class.java.isAssignableFrom(BffTimerSetting::class.java) -> {
                                putParcelable("setting", setting as Parcelable)
                            }

                            Serializable::class.java.isAssignableFrom(BffTimerSetting::class.java) -> {
                                putSerializable("setting", setting as Serializable)
                            }

                            else -> {
                                // This is thrown when arguments is read at navigation time, not
                                // when detailDestination creates the object.
                                throw UnsupportedOperationException(
                                    BffTimerSetting::class.java.name +
                                        " must implement Parcelable or " +
                                        "Serializable or must be an Enum.",
                                )
                            }
                        }
                    }
                }
        }

        /**
         * Being data classes, two directions built from equal setting types compare equal.
         */
        fun addEditDestination(settingType: InformationTimerSettingType): NavDirections =
            ToInformationSettingTimerAddEdit(settingType)
        private data class ToInformationSettingTimerAddEdit(val settingType: InformationTimerSettingType) :
            NavDirections {
            override val actionId: Int = NavigationIds.actionToAddEdit

            @Suppress("UNCHECKED_CAST")
            override val arguments: Bundle
                get() {
                    return Bundle().apply {
                        // The same dispatch as the detail route, but the value goes under the key
                        // "settingType", where the add/edit side finds it.
                        when {
                            Parcelable::class.java.isAssignableFrom(InformationTimerSettingType::class.java) -> {
                                putParcelable("settingType", settingType as Parcelable)
                            }

                            Serializable::class.java.isAssignableFrom(InformationTimerSettingType::class.java) -> {
                                putSerializable("settingType", settingType as Serializable)
                            }

                            else -> {
                                // As with the detail route, the failure surfaces only when the
                                // Bundle is requested.
                                throw UnsupportedOperationException(
                                    InformationTimerSettingType::class.java.name +
                                        " must implement Parcelable or " +
                                        "Serializable or must be an Enum.",
                                )
                            }
                        }
                    }
                }
        }
    }
}
