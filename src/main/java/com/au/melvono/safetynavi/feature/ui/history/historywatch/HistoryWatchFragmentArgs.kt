/*
 * Carries the history ID navigation argument for the history-watch screen. fromBundle rebuilds it
 * from a Bundle and throws IllegalArgumentException when the key is missing or null. Equality and
 * hashing use only that ID.
 */
package com.au.melvono.safetynavi.feature.ui.history.historywatch

import android.os.Bundle
import androidx.navigation.NavArgs

//HistoryWatchFragmentArgs.fromBundle(bundle)で引数IDを得る

class HistoryWatchFragmentArgs(private val historyId : String) : NavArgs {
    fun getHistoryId() = historyId

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryWatchFragmentArgs {
            bundle.classLoader = HistoryWatchFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("historyId")) {
                throw IllegalArgumentException("Required argument \"historyId\" is missing and does not have an android:defaultValue")
            }

            // containsKey also passes for a key stored with a null value, so the read value is
            // checked again here.
            val historyId:String? = bundle.getString("historyId")
            if (historyId == null) {
                throw IllegalArgumentException("Argument \"historyId\" is marked as non-null but was passed a null value.")
            }

            return HistoryWatchFragmentArgs(historyId)
        }
    }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryWatchFragmentArgs) return false

            // Compares only historyId, in line with hashCode below.
            if (historyId != other.historyId) return false

            return true
        }

        override fun hashCode(): Int {
            // Equal IDs give equal hashes, so equal args behave the same as keys in hash-based
            // collections.
            return historyId.hashCode()
        }

        override fun toString(): String {
            return "HistoryWatchFragmentArgs(historyId=$historyId)"
        }
}
