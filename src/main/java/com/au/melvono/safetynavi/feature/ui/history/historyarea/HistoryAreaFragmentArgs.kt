/*
 * Rebuilds the history-area screen's navigation arguments from a Bundle. It requires a non-null
 * historyId string and throws IllegalArgumentException if the key is missing or holds null.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyarea

import android.os.Bundle
import androidx.navigation.NavArgs

data class HistoryAreaFragmentArgs(
    val historyId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryAreaFragmentArgs {
            bundle.classLoader = HistoryAreaFragmentArgs::class.java.classLoader
            // A missing key and a key stored with null fail with different messages, so both
            // checks are kept.
            if (!bundle.containsKey("historyId")) {
                throw IllegalArgumentException("Required argument \"historyId\" is missing and does not have an android:defaultValue")
            }
            val historyId = bundle.getString("historyId")
                ?: throw IllegalArgumentException("Argument \"historyId\" is marked as non-null but was passed a null value.")
            return HistoryAreaFragmentArgs(
                historyId = historyId,
            )
        }
    }
}
