/*
 * Builds the navigation request that moves from the partner screen to the partner name edit
 * screen, carrying the current BffPartnership. The private constructor means the class is used
 * only through toNameEditAction. That factory wraps the partner in a private NavDirections, whose
 * action ID and argument Bundle are read by the navigation controller.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import navigation.NavigationIds
import java.io.Serializable

class MyPagePartnerFragmentDirections private constructor() {
    private data class ToMyPagePartnerNameEdit(
            val partnerInfo: BffPartnership
    ) : NavDirections {
        override val actionId: Int = NavigationIds.actionToMyPagePartnerNameEdit

        /**
         * Suppresses the warning on the casts below, which run only after the matching
         * isAssignableFrom check has passed.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first, so a class that implements both is written as a
                // Parcelable; a new Bundle is built on each read of arguments.
                if (Parcelable::class.java.isAssignableFrom(BffPartnership::class.java)) {
                    result.putParcelable("partnerInfo", this.partnerInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BffPartnership::class.java)) {
                    result.putSerializable("partnerInfo", this.partnerInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(BffPartnership::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toNameEditAction(partnerInfo: BffPartnership): NavDirections =
                ToMyPagePartnerNameEdit(partnerInfo)
    }
}
