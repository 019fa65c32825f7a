/*
 * Rebuilds the navigation argument for the battery history screen from a Bundle, requiring a
 * non-null historyId string and throwing IllegalArgumentException when the key is absent or holds
 * null.
 */
package com.au.melvono.safetynavi.feature.ui.history.historybattery

import android.os.Bundle
import androidx.navigation.NavArgs

data class HistoryBatteryFragmentArgs (
    val historyId: String
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryBatteryFragmentArgs {
            bundle.setClassLoader(HistoryBatteryFragmentArgs::class.java.classLoader)
            val hasHistoryId = bundle.containsKey("historyId")
            val historyId = if (hasHistoryId) {
                // A key that is present but mapped to null fails here, with its own message,
                // separately from the missing-key case below.
                bundle.getString("historyId") ?: throw IllegalArgumentException("Argument \"historyId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"historyId\" is missing and does not have an android:defaultValue")
            }
            return HistoryBatteryFragmentArgs(historyId)
        }
    }

}
