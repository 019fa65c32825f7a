/*
 * Rebuilds the screen's one required argument, the partner stored under the key "partner", from a
 * navigation Bundle. It fails with an exception rather than returning a partly filled object. The
 * key must be present, the type must be able to travel in a Bundle, and the value must be
 * non-null.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import java.io.Serializable

data class RegisterPartnerInformationFragmentArgs(
    val partner: BffPartner,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterPartnerInformationFragmentArgs {
            // The stored partner is rebuilt with this class loader's classes when the Bundle
            // unparcels it.
            bundle.setClassLoader(RegisterPartnerInformationFragmentArgs::class.java.classLoader)
            val __partner : BffPartner?
            if (bundle.containsKey("partner")) {
                // This type check runs before the read, so an unsupported partner type throws even
                // when the key is present.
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
            return RegisterPartnerInformationFragmentArgs(__partner)
        }
    }
}
