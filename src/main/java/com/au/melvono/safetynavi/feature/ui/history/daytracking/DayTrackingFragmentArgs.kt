/*
 * Rebuilds the navigation argument that holds a history id from a Bundle, and throws
 * IllegalArgumentException when the key is absent or holds null.
 */
package com.au.melvono.safetynavi.feature.ui.history.daytracking

import android.os.Bundle
import androidx.navigation.NavArgs

data class DayTrackingFragmentArgs(
    val historyId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DayTrackingFragmentArgs {
            bundle.setClassLoader(DayTrackingFragmentArgs::class.java.classLoader)
            val __historyId : String?
            if (bundle.containsKey("historyId")) {
                __historyId = bundle.getString("historyId")
                // A key that is present but holds null is rejected separately from a missing key,
                // so the message tells callers which case occurred.
                if (__historyId == null) {
                    throw IllegalArgumentException("Argument \"historyId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"historyId\" is missing and does not have an android:defaultValue")
            }
            return DayTrackingFragmentArgs(__historyId)
        }
    }
}
