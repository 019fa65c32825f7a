/*
 * Rebuilds the partner screen's single required argument, a BffPartnership, from either a
 * navigation Bundle or a SavedStateHandle. Both factories run the same three checks in order: the
 * key must be present, the class must be Parcelable or Serializable, and the stored value must not
 * be null. Any failed check throws instead of returning an object.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import java.io.Serializable

data class MyPagePartnerFragmentArgs(
        val partnerInfo: BffPartnership
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPagePartnerFragmentArgs {
            // Sets the class loader before reading, so the parceled partner object can be
            // unmarshalled with the app's classes; without it, reading the value can fail.
            bundle.setClassLoader(MyPagePartnerFragmentArgs::class.java.classLoader)
            val __partnerInfo : BffPartnership?
            if (bundle.containsKey("partnerInfo")) {
                // This check looks only at the BffPartnership class, not at the stored value, so
                // it gives the same answer on every call; if the class were neither type, every
                // call that finds the key would throw.
                if (Parcelable::class.java.isAssignableFrom(BffPartnership::class.java) ||
                        Serializable::class.java.isAssignableFrom(BffPartnership::class.java)) {
                    __partnerInfo = bundle.get("partnerInfo") as BffPartnership?
                } else {
                    throw UnsupportedOperationException(BffPartnership::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected because the property is
                // non-null; for example, a bundle with partnerInfo mapped to null throws here
                // rather than failing at first use.
                if (__partnerInfo == null) {
                    throw IllegalArgumentException("Argument \"partnerInfo\" is marked as non-null "
                            + "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partnerInfo\" is missing and "
                        + "does not have an android:defaultValue")
            }
            return MyPagePartnerFragmentArgs(__partnerInfo)
        }

        /**
         * Follows the same rules as fromBundle but reads from saved state, so no class loader is
         * set; this is the path a view model's SavedStateHandle uses.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyPagePartnerFragmentArgs {
            val __partnerInfo : BffPartnership?
            if (savedStateHandle.contains("partnerInfo")) {
                if (Parcelable::class.java.isAssignableFrom(BffPartnership::class.java) ||
                        Serializable::class.java.isAssignableFrom(BffPartnership::class.java)) {
                    __partnerInfo = savedStateHandle.get<BffPartnership?>("partnerInfo")
                } else {
                    throw UnsupportedOperationException(BffPartnership::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__partnerInfo == null) {
                    throw IllegalArgumentException("Argument \"partnerInfo\" is marked as non-null "
                            + "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partnerInfo\" is missing and "
                        + "does not have an android:defaultValue")
            }
            return MyPagePartnerFragmentArgs(__partnerInfo)
        }
    }
}
