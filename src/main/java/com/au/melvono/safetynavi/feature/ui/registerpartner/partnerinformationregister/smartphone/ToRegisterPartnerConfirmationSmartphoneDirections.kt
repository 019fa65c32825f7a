/*
 * Builds the navigation actions that leave this screen. The forward action goes to the partner
 * confirmation screen and carries a search input and an optional return destination. The other
 * action goes back. The forward action is a private data class, so callers only ever see it as
 * NavDirections, and its arguments Bundle is built fresh on each read.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.au.melvono.safetynavi.uicommon.model.DestinationId
import com.au.melvono.safetynavi.uicommon.user.UserSearchInputArg
import java.io.Serializable
import navigation.NavigationIds

class ToRegisterPartnerConfirmationSmartphoneDirections private constructor() {
    companion object {
        fun toRegisterPartnerConfirmationSmartphone(
            userSearchInputArg: UserSearchInputArg,
            returnDestinationId: DestinationId?,
        ): NavDirections = ToRegisterPartnerConfirmationSmartphone(
            userSearchInputArg = userSearchInputArg,
            returnDestinationId = returnDestinationId,
        )

        /**
         * Carries only the BACK action id and no arguments.
         */
        fun toBack(): NavDirections = ActionOnlyNavDirections(NavigationIds.BACK)
    }

    private data class ToRegisterPartnerConfirmationSmartphone(
        val userSearchInputArg: UserSearchInputArg,
        val returnDestinationId: DestinationId?,
    ) : NavDirections {
        override val actionId: Int = NavigationIds.REGISTER_PARTNER_CONFIRMATION_SMARTPHONE

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The checks look at the declared class, not the runtime value, so the branch
                // taken never changes. If UserSearchInputArg is neither Parcelable nor
                // Serializable, every read of arguments throws.
                if (Parcelable::class.java.isAssignableFrom(UserSearchInputArg::class.java)) {
                    result.putParcelable("userSearchInputArg", this.userSearchInputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UserSearchInputArg::class.java)) {
                    result.putSerializable("userSearchInputArg", this.userSearchInputArg as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        UserSearchInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A null returnDestinationId is stored as a null entry under its key. If
                // DestinationId is neither Parcelable nor Serializable, the key is left out with
                // no exception, unlike the search input.
                if (Parcelable::class.java.isAssignableFrom(DestinationId::class.java)) {
                    result.putParcelable("returnDestinationId", this.returnDestinationId as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DestinationId::class.java)) {
                    result.putSerializable("returnDestinationId", this.returnDestinationId as Serializable?)
                }
                return result
            }
    }
}
