/*
 * Holds the single required timer setting passed to the detail screen. `fromBundle` rebuilds it
 * from a navigation bundle, throwing when the key is absent, the type cannot be stored in a
 * bundle, or the stored value is null.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import java.io.Serializable

data class InformationTimerDetailFragmentArgs(
    val setting: BffTimerSetting
) : NavArgs {
    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): InformationTimerDetailFragmentArgs {
            // Sets the loader so that a Parcelable value of this app's class can be unmarshalled
            // when it is read.
            bundle.classLoader = InformationTimerDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("setting")) {
                throw IllegalArgumentException("Required argument \"setting\" is missing and does not have an android:defaultValue")
            }
            // The check depends only on the class, so for a given build it either always passes or
            // always throws.
            if (!Parcelable::class.java.isAssignableFrom(BffTimerSetting::class.java) &&
                !Serializable::class.java.isAssignableFrom(BffTimerSetting::class.java)
            ) {
                throw UnsupportedOperationException("${BffTimerSetting::class.java.name}" + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Reads through the deprecated untyped `get`, which is why the deprecation warning is
            // suppressed above.
            val setting = bundle.get("setting") as BffTimerSetting?
            if (setting == null) {
                throw IllegalArgumentException("Argument \"setting\" is marked as non-null but was passed a null value.")
            }
            return InformationTimerDetailFragmentArgs(setting)
        }
    }
}
