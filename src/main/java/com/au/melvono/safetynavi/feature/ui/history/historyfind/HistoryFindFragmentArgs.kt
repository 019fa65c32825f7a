/*
 * Carries one required string argument, historyId, for a navigation destination and rebuilds it
 * from a Bundle, throwing IllegalArgumentException rather than returning an object without an id.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyfind

import android.os.Bundle
import androidx.navigation.NavArgs

data class HistoryFindFragmentArgs(
    val historyId:String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryFindFragmentArgs {
            bundle.classLoader = HistoryFindFragmentArgs::class.java.classLoader
            val historyId : String?
            if (bundle.containsKey("historyId")) {
                historyId = bundle.getString("historyId")
                // A key that is present but mapped to null is rejected too, so historyId is never
                // null.
                if (historyId == null) {
                    throw IllegalArgumentException("Argument \"historyId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key has no fallback default.
                throw IllegalArgumentException("Required argument \"historyId\" is missing and does not have an android:defaultValue")
            }
            return HistoryFindFragmentArgs(historyId)
        }
    }
}
