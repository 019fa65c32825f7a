/*
 * Parses the error screen's single required argument, a BffPartner, from a navigation Bundle. Each
 * failure throws an exception instead of returning a default.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerregistererror

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import java.io.Serializable

data class RegisterPartnerErrorFragmentArgs(
    val partner: BffPartner
) : NavArgs {

    companion object {
        @Suppress("DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterPartnerErrorFragmentArgs {
            // The class loader is set before get so that a Parcelable partner can be unmarshalled.
            bundle.setClassLoader(RegisterPartnerErrorFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("partner")) {
                throw IllegalArgumentException(
                    "Required argument \"partner\" is missing and does not have an android:defaultValue",
                )
            }
            // This checks the declared BffPartner type, so every bundle fails the same way if that
            // type is neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(BffPartner::class.java) &&
                !Serializable::class.java.isAssignableFrom(BffPartner::class.java)
            ) {
                throw UnsupportedOperationException(
                    BffPartner::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            // A key that is present but holds null is rejected here. A value of another type fails
            // the cast with ClassCastException.
            val partner = bundle.get("partner") as BffPartner?
                ?: throw IllegalArgumentException(
                    "Argument \"partner\" is marked as non-null but was passed a null value.",
                )
            return RegisterPartnerErrorFragmentArgs(
                partner = partner,
            )
        }
    }
}
