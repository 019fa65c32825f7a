/*
 * Reads the required historyId navigation argument from a Bundle into an immutable args object. It
 * throws IllegalArgumentException when the key is absent or its value is null.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyspot

import android.os.Bundle
import androidx.navigation.NavArgs

data class HistorySpotFragmentArgs(
    val historyId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistorySpotFragmentArgs {
            bundle.classLoader = HistorySpotFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("historyId")) {
                throw IllegalArgumentException(
                    "Required argument \"historyId\" is missing and does not have an android:defaultValue",
                )
            }
            // A key that is present but holds null passes the earlier check, so it needs this
            // separate null check.
            val historyId = bundle.getString("historyId") ?: throw IllegalArgumentException(
                "Argument \"historyId\" is marked as non-null but was passed a null value."
            )
            return HistorySpotFragmentArgs(historyId)
        }
    }
}
