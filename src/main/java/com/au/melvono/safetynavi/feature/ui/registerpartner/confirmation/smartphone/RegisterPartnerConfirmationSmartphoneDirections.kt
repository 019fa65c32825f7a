/*
 * Builds the navigation request from the smartphone confirmation screen to the
 * partner-registration completion screen. The public factory in the companion wraps the platform
 * and the return destination in a private NavDirections, whose Bundle is built each time its
 * arguments are read.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import java.io.Serializable
import navigation.NavigationIds

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class RegisterPartnerConfirmationSmartphoneDirections private constructor() {
    /**
     * Kept private, so callers see it only as NavDirections, while data-class equality still
     * compares both values.
     */
    private data class ToRegisterPartnerCompletion(
        private val platform: BffPlatform,
        private val returnDestinationId: Int
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionToRegisterPartnerCompletion

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the declared class BffPlatform, not on the runtime value, so
                // every call takes the same branch, and Parcelable wins when both interfaces
                // apply.
                if (Parcelable::class.java.isAssignableFrom(BffPlatform::class.java)) {
                    result.putParcelable("platform", this.platform as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BffPlatform::class.java)) {
                    result.putSerializable("platform", this.platform as Serializable)
                } else {
                    // This surfaces only when arguments is read, not when the directions object is
                    // created.
                    throw UnsupportedOperationException(BffPlatform::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The return destination travels as a plain int under its own key.
                result.putInt("returnDestinationId", this.returnDestinationId)
                return result
            }
    }

    companion object {
        fun toRegisterPartnerCompletion(
            platform: BffPlatform,
            returnDestinationId: Int
        ): NavDirections = ToRegisterPartnerCompletion(platform,
                returnDestinationId)
    }
}
