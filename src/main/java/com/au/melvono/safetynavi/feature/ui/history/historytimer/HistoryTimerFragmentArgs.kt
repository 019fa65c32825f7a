/*
 * Holds the required history id that navigation passes to the history timer screen, and rebuilds
 * it from a Bundle, throwing when the value is absent or null.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytimer

import android.os.Bundle
import androidx.navigation.NavArgs

data class HistoryTimerFragmentArgs(
  val historyId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HistoryTimerFragmentArgs {
      bundle.classLoader = HistoryTimerFragmentArgs::class.java.classLoader
      val __historyId : String?
      if (bundle.containsKey("historyId")) {
        __historyId = bundle.getString("historyId")
        if (__historyId == null) {
          throw IllegalArgumentException("Argument \"historyId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"historyId\" is missing and does not have an android:defaultValue")
      }
      return HistoryTimerFragmentArgs(__historyId)
    }
  }
}
