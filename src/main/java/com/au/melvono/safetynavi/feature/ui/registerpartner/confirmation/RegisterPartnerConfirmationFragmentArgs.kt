/*
 * Rebuilds the confirmation screen's arguments from a navigation Bundle or a SavedStateHandle,
 * each of which must hold one required partner under the key "partner". Both readers follow the
 * same order: check that the key exists, check by reflection that BffPartner can be stored as
 * Parcelable or Serializable, read the value, then reject null. Every failure throws instead of
 * falling back to a default, so a screen opened without a partner fails as soon as its arguments
 * are read.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import java.io.Serializable

data class RegisterPartnerConfirmationFragmentArgs(
  val partner: BffPartner
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegisterPartnerConfirmationFragmentArgs {
      // Set before any value is read, so that unpacking a parcelled BffPartner uses a class loader
      // that can see this module's classes.
      bundle.classLoader = RegisterPartnerConfirmationFragmentArgs::class.java.classLoader
      val __partner : BffPartner?
      if (bundle.containsKey("partner")) {
        if (Parcelable::class.java.isAssignableFrom(BffPartner::class.java) ||
            Serializable::class.java.isAssignableFrom(BffPartner::class.java)) {
          __partner = bundle.get("partner") as BffPartner?
        } else {
          throw UnsupportedOperationException(BffPartner::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__partner == null) {
          throw IllegalArgumentException("Argument \"partner\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"partner\" is missing and does not have an android:defaultValue")
      }
      return RegisterPartnerConfirmationFragmentArgs(__partner)
    }

    /**
     * Called by RegisterPartnerConfirmationViewModel while it is being built, so any exception
     * thrown here stops the ViewModel from being created.
     */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RegisterPartnerConfirmationFragmentArgs {
      val __partner : BffPartner?
      if (savedStateHandle.contains("partner")) {
        if (Parcelable::class.java.isAssignableFrom(BffPartner::class.java) ||
            Serializable::class.java.isAssignableFrom(BffPartner::class.java)) {
          __partner = savedStateHandle.get<BffPartner?>("partner")
        } else {
          throw UnsupportedOperationException(BffPartner::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null counts as a bad argument rather than a missing one.
        // Both cases throw IllegalArgumentException, each with its own message.
        if (__partner == null) {
          throw IllegalArgumentException("Argument \"partner\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"partner\" is missing and does not have an android:defaultValue")
      }
      return RegisterPartnerConfirmationFragmentArgs(__partner)
    }
  }
}
