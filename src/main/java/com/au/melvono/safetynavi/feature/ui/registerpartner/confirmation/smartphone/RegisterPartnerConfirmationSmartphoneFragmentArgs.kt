/*
 * Holds the arguments of the smartphone confirmation screen and converts them to and from a
 * Bundle. toBundle and fromBundle share the keys "userSearchInputArg" and "returnDestinationId",
 * so a value written by one is read back by the other. The search input is required and non-null,
 * while the return destination is optional and defaults to null.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.au.melvono.safetynavi.uicommon.model.DestinationId
import com.au.melvono.safetynavi.uicommon.user.UserSearchInputArg
import java.io.Serializable

data class RegisterPartnerConfirmationSmartphoneFragmentArgs(
    val userSearchInputArg: UserSearchInputArg,
    val returnDestinationId: DestinationId? = null
) : NavArgs {
    /**
     * The cast suppression covers casts that depend on the declared types, and the type checks
     * decide which put method is used.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // UserSearchInputArg must be Parcelable or Serializable, otherwise this method throws
        // before anything is returned.
        if (Parcelable::class.java.isAssignableFrom(UserSearchInputArg::class.java)) {
            result.putParcelable("userSearchInputArg", this.userSearchInputArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserSearchInputArg::class.java)) {
            result.putSerializable("userSearchInputArg", this.userSearchInputArg as Serializable)
        } else {
            throw UnsupportedOperationException(UserSearchInputArg::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike the required argument, this key is written even when the value is null. If
        // DestinationId is neither Parcelable nor Serializable, the key is skipped silently rather
        // than throwing.
        if (Parcelable::class.java.isAssignableFrom(DestinationId::class.java)) {
            result.putParcelable("returnDestinationId", this.returnDestinationId as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DestinationId::class.java)) {
            result.putSerializable("returnDestinationId",
                this.returnDestinationId as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterPartnerConfirmationSmartphoneFragmentArgs {
            // The bundle gets this class's class loader so that the app's own Parcelable types can
            // be unmarshalled when read.
            bundle.classLoader = RegisterPartnerConfirmationSmartphoneFragmentArgs::class.java.
            classLoader
            val __userSearchInputArg : UserSearchInputArg?
            if (bundle.containsKey("userSearchInputArg")) {
                if (Parcelable::class.java.isAssignableFrom(UserSearchInputArg::class.java) ||
                        Serializable::class.java.isAssignableFrom(UserSearchInputArg::class.java)) {
                    // A stored value of another type makes this cast throw ClassCastException
                    // instead of yielding null.
                    __userSearchInputArg =
                            bundle.get("userSearchInputArg") as UserSearchInputArg?
                } else {
                    throw UnsupportedOperationException(UserSearchInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just like a missing key.
                if (__userSearchInputArg == null) {
                    throw IllegalArgumentException("Argument \"userSearchInputArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userSearchInputArg\" is missing and does not have an android:defaultValue")
            }
            val __returnDestinationId : DestinationId?
            if (bundle.containsKey("returnDestinationId")) {
                if (Parcelable::class.java.isAssignableFrom(DestinationId::class.java) ||
                        Serializable::class.java.isAssignableFrom(DestinationId::class.java)) {
                    __returnDestinationId =
                            bundle.get("returnDestinationId") as DestinationId?
                } else {
                    throw UnsupportedOperationException(DestinationId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key matches the constructor default of null.
                __returnDestinationId = null
            }
            return RegisterPartnerConfirmationSmartphoneFragmentArgs(__userSearchInputArg,
                    __returnDestinationId)
        }
    }
}
