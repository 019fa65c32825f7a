/*
 * Turns a Bundle into a HistoryManualFragmentArgs by reading the historyId string and the
 * manualFunctionType value. Both keys are required: a missing key or a null value throws
 * IllegalArgumentException, so callers get a complete object or an exception.
 */
package com.au.melvono.safetynavi.feature.ui.history.historymanual

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.location.ManualFunctionType
import java.io.Serializable

data class HistoryManualFragmentArgs(
  val historyId: String,
  val manualFunctionType: ManualFunctionType
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HistoryManualFragmentArgs {
      // Sets the loader before any read so a Parcelable or Serializable value can be unmarshalled
      // as ManualFunctionType.
      bundle.classLoader = HistoryManualFragmentArgs::class.java.classLoader
      val __historyId : String?
      if (bundle.containsKey("historyId")) {
        __historyId = bundle.getString("historyId")
        // A key stored with a null value passes containsKey, so null is checked separately.
        if (__historyId == null) {
          throw IllegalArgumentException("Argument \"historyId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"historyId\" is missing and does not have an android:defaultValue")
      }
      val __manualFunctionType : ManualFunctionType?
      if (bundle.containsKey("manualFunctionType")) {
        // If ManualFunctionType is neither Parcelable nor Serializable, reading is refused even
        // when the key exists.
        if (Parcelable::class.java.isAssignableFrom(ManualFunctionType::class.java) ||
            Serializable::class.java.isAssignableFrom(ManualFunctionType::class.java)) {
          // The nullable cast lets a stored null reach the check below; a value of another type
          // throws ClassCastException here.
          __manualFunctionType = bundle.get("manualFunctionType") as ManualFunctionType?
        } else {
          throw UnsupportedOperationException(ManualFunctionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__manualFunctionType == null) {
          throw IllegalArgumentException("Argument \"manualFunctionType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"manualFunctionType\" is missing and does not have an android:defaultValue")
      }
      return HistoryManualFragmentArgs(__historyId, __manualFunctionType)
    }
  }
}
