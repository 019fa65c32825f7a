/*
 * Rebuilds this fragment's single navigation argument from a Bundle, accepting inputArg only when
 * its key is present and its value is non-null, and throwing otherwise.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaFreeWordInputArg
import java.io.Serializable

public data class PeltaRiaFreeWordFragmentArgs(
  public val inputArg: PeltaRiaFreeWordInputArg,
) : NavArgs {
  public companion object {
    @JvmStatic
    @JvmName("fromBundle")
    public fun fromBundle(bundle: Bundle): PeltaRiaFreeWordFragmentArgs {
      // The class loader must be set before get(), or unmarshalling a Parcelable of this module's
      // class can fail to find it.
      bundle.classLoader = PeltaRiaFreeWordFragmentArgs::class.java.classLoader
      val __inputArg : PeltaRiaFreeWordInputArg?
      if (bundle.containsKey("inputArg")) {
        // The check is on the declared class, not the stored value, so an unsupported type throws
        // here whatever the Bundle holds.
        if (Parcelable::class.java.isAssignableFrom(PeltaRiaFreeWordInputArg::class.java) ||
            Serializable::class.java.isAssignableFrom(PeltaRiaFreeWordInputArg::class.java)) {
          __inputArg = bundle.get("inputArg") as PeltaRiaFreeWordInputArg?
        } else {
          throw UnsupportedOperationException(PeltaRiaFreeWordInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key with a null value and a missing key both throw IllegalArgumentException,
        // but with different messages.
        if (__inputArg == null) {
          throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
      }
      return PeltaRiaFreeWordFragmentArgs(__inputArg)
    }
  }
}
