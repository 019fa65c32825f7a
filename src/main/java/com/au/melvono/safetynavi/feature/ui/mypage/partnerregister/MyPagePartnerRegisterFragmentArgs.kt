/*
 * Reads the required requestedPartnerList navigation argument from either a Bundle or a
 * SavedStateHandle and wraps it in a NavArgs data class. Both factories run the same checks in the
 * same order: the key must be present, the declared type must be Parcelable or Serializable, and
 * the stored value must be non-null. Each failed check throws instead of falling back to a
 * default.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import androidx.lifecycle.SavedStateHandle
import com.au.melvono.safetynavi.uicommon.parameter.information.RequestedPartnerInputArg
import java.io.Serializable

data class MyPagePartnerRegisterFragmentArgs(
  val requestedPartnerList: RequestedPartnerInputArg
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyPagePartnerRegisterFragmentArgs {
      // The class loader is set before any read so the bundle can unmarshal this app's own
      // argument class.
      bundle.classLoader = MyPagePartnerRegisterFragmentArgs::class.java.classLoader
      val __requestedPartnerList : RequestedPartnerInputArg?
      if (bundle.containsKey("requestedPartnerList")) {
        // This is a reflection check on the declared type. If it fails, nothing is read and
        // UnsupportedOperationException is thrown.
        if (Parcelable::class.java.isAssignableFrom(RequestedPartnerInputArg::class.java) ||
            Serializable::class.java.isAssignableFrom(RequestedPartnerInputArg::class.java)) {
          __requestedPartnerList =
              bundle.get("requestedPartnerList") as RequestedPartnerInputArg?
        } else {
          throw UnsupportedOperationException(RequestedPartnerInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key. Both
        // cases throw IllegalArgumentException, with different messages.
        if (__requestedPartnerList == null) {
          throw IllegalArgumentException("Argument \"requestedPartnerList\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestedPartnerList\" is missing and does not have an android:defaultValue")
      }
      return MyPagePartnerRegisterFragmentArgs(__requestedPartnerList)
    }

    /**
     * Applies the same rules as fromBundle, but reads through the handle's typed get without
     * setting a class loader.
     */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MyPagePartnerRegisterFragmentArgs {
      val __requestedPartnerList : RequestedPartnerInputArg?
      if (savedStateHandle.contains("requestedPartnerList")) {
        if (Parcelable::class.java.isAssignableFrom(RequestedPartnerInputArg::class.java) ||
            Serializable::class.java.isAssignableFrom(RequestedPartnerInputArg::class.java)) {
          __requestedPartnerList =
              savedStateHandle.get<RequestedPartnerInputArg?>("requestedPartnerList")
        } else {
          throw UnsupportedOperationException(RequestedPartnerInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__requestedPartnerList == null) {
          throw IllegalArgumentException("Argument \"requestedPartnerList\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestedPartnerList\" is missing and does not have an android:defaultValue")
      }
      return MyPagePartnerRegisterFragmentArgs(__requestedPartnerList)
    }
  }
}
