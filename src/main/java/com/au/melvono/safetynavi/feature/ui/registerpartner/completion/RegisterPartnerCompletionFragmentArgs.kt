/*
 * Rebuilds the completion screen's arguments, a platform and a return destination id, from a
 * Bundle. fromBundle reads platform first and then returnDestinationId, so a Bundle lacking both
 * reports only the platform error. A missing key or a null platform throws
 * IllegalArgumentException, and a platform type that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException. equals, hashCode and toString all cover both fields.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.completion

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import java.io.Serializable

data class RegisterPartnerCompletionFragmentArgs(
    val platform: BffPlatform,
    val returnDestinationId: Int,
) : NavArgs {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterPartnerCompletionFragmentArgs) return false
        
        if (platform != other.platform) return false
        if (returnDestinationId != other.returnDestinationId) return false
        return true
    }
    
    /**
     * Combines both fields as the platform hash times 31 plus the id, so hash 2 and id 5 give 67,
     * wrapping on Int overflow. This agrees with equals, which compares the same two fields.
     */
    override fun hashCode(): Int = platform.hashCode()
            .times(31)
            .plus(returnDestinationId)
    
    override fun toString(): String = "RegisterPartnerCompletionFragmentArgs(platform=$platform, returnDestinationId=$returnDestinationId)"
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterPartnerCompletionFragmentArgs {
            // The class loader is set before reading so the Parcelable or Serializable platform
            // value can be loaded with this app's classes.
            bundle.classLoader = RegisterPartnerCompletionFragmentArgs::class.java.classLoader
            val __platform : BffPlatform?
            if (bundle.containsKey("platform")) {
                if (Parcelable::class.java.isAssignableFrom(BffPlatform::class.java) ||
                        Serializable::class.java.isAssignableFrom(BffPlatform::class.java)) {
                    __platform = bundle.get("platform") as BffPlatform?
                } else {
                    throw UnsupportedOperationException(BffPlatform::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__platform == null) {
                    throw IllegalArgumentException("Argument \"platform\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"platform\" is missing and does not have an android:defaultValue")
            }
            val __returnDestinationId : Int
            if (bundle.containsKey("returnDestinationId")) {
                // Read only after containsKey, since getInt yields 0 for an absent key instead of
                // failing.
                __returnDestinationId = bundle.getInt("returnDestinationId")
            } else {
                throw IllegalArgumentException("Required argument \"returnDestinationId\" is missing and does not have an android:defaultValue")
            }
            return RegisterPartnerCompletionFragmentArgs(__platform, __returnDestinationId)
        }
    }
}
