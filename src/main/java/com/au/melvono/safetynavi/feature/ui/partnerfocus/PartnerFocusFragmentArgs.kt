/*
 * Rebuilds the partner focus screen's navigation argument from either a Bundle or a
 * SavedStateHandle, both keyed by "partnerLocation". Both paths follow the same steps: confirm the
 * key exists, confirm BffPartnerLocation is Parcelable or Serializable, read the value, and reject
 * null, throwing at the first failed check.
 */
package com.au.melvono.safetynavi.feature.ui.partnerfocus

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import java.io.Serializable

/**
 * The one argument is required and has no default, so neither factory can return an instance
 * without it.
 */
public data class PartnerFocusFragmentArgs(
  public val partnerLocation: BffPartnerLocation,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PartnerFocusFragmentArgs {
      // The class loader is set before reading so the Bundle can restore BffPartnerLocation's
      // class.
      bundle.setClassLoader(PartnerFocusFragmentArgs::class.java.classLoader)
      val __partnerLocation : BffPartnerLocation?
      if (bundle.containsKey("partnerLocation")) {
        // This checks the declared class, not the stored value, so the outcome is the same on
        // every call.
        if (Parcelable::class.java.isAssignableFrom(BffPartnerLocation::class.java) ||
            Serializable::class.java.isAssignableFrom(BffPartnerLocation::class.java)) {
          // A stored value of another type throws ClassCastException here, while null passes the
          // cast and is rejected below.
          __partnerLocation = bundle.get("partnerLocation") as BffPartnerLocation?
        } else {
          throw UnsupportedOperationException(BffPartnerLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null gets its own error, separate from a missing key.
        if (__partnerLocation == null) {
          throw IllegalArgumentException("Argument \"partnerLocation\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"partnerLocation\" is missing and does not have an android:defaultValue")
      }
      return PartnerFocusFragmentArgs(__partnerLocation)
    }

    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PartnerFocusFragmentArgs {
      val __partnerLocation : BffPartnerLocation?
      if (savedStateHandle.contains("partnerLocation")) {
        if (Parcelable::class.java.isAssignableFrom(BffPartnerLocation::class.java) ||
            Serializable::class.java.isAssignableFrom(BffPartnerLocation::class.java)) {
          __partnerLocation = savedStateHandle["partnerLocation"]
        } else {
          throw UnsupportedOperationException(BffPartnerLocation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__partnerLocation == null) {
          throw IllegalArgumentException("Argument \"partnerLocation\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"partnerLocation\" is missing and does not have an android:defaultValue")
      }
      return PartnerFocusFragmentArgs(__partnerLocation)
    }
  }
}
