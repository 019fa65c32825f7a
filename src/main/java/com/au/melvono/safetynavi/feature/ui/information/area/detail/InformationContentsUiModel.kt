/*
 * Carries the area setting passed to the detail screen and rebuilds it from a Bundle in
 * fromBundle, which navArgs() relies on. The "setting" key is required and must be non-null;
 * otherwise IllegalArgumentException is thrown.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import java.io.Serializable

/**
 * エリア詳細の画面遷移時のパラメタ
 */
data class InformationContentsUiModel(
    val setting: BffAreaSetting
) : NavArgs {
    /**
     * Reports the name InformationAreaDetailFragmentArgs rather than this class's name.
     */
    override fun toString(): String = "InformationAreaDetailFragmentArgs(setting=$setting)"

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InformationContentsUiModel {
            // Sets the class loader so the stored Parcelable or Serializable value can be resolved
            // to BffAreaSetting.
            bundle.setClassLoader(InformationContentsUiModel::class.java.classLoader)
            val __setting : BffAreaSetting?
            if (bundle.containsKey("setting")) {
                // This only checks the declared type; the value itself is read with an unchecked
                // cast.
                if (Parcelable::class.java.isAssignableFrom(BffAreaSetting::class.java) || Serializable::class.java.isAssignableFrom(BffAreaSetting::class.java)) {
                    __setting =
                        bundle.get("setting") as BffAreaSetting?
                } else {
                    throw UnsupportedOperationException(BffAreaSetting::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here.
                if (__setting == null) {
                    throw IllegalArgumentException("Argument \"setting\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"setting\" is missing and does not have an android:defaultValue")
            }
            return InformationContentsUiModel(__setting)
        }
    }
}
