/*
 * Rebuilds the fragment's navigation arguments from a Bundle and requires a non-null partner under
 * the "partner" key. A missing key or a null value throws IllegalArgumentException. If BffPartner
 * is neither Parcelable nor Serializable, the call throws UnsupportedOperationException instead.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnericonregister

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import java.io.Serializable

data class RegisterPartnerIconFragmentArgs(
    val partner: BffPartner
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterPartnerIconFragmentArgs {
            // The class loader is set before reading so that a parcelled BffPartner can be
            // unmarshalled with this module's classes.
            bundle.setClassLoader(RegisterPartnerIconFragmentArgs::class.java.classLoader)
            val __partner : BffPartner?
            if (bundle.containsKey("partner")) {
                // The check looks at the BffPartner class, not the stored value, so every call
                // takes the same branch.
                if (Parcelable::class.java.isAssignableFrom(BffPartner::class.java) ||
                    Serializable::class.java.isAssignableFrom(BffPartner::class.java)) {
                    __partner = bundle.get("partner") as BffPartner?
                    if (__partner == null) {
                        throw IllegalArgumentException("Argument \"partner\" is marked as non-null" +
                                " but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(BffPartner::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partner\" is missing and" +
                        " does not have an android:defaultValue")
            }
            return RegisterPartnerIconFragmentArgs(__partner)
        }
    }
}
