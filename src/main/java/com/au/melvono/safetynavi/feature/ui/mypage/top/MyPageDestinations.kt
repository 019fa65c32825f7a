/*
 * Builds the NavDirections the my page top screen uses to navigate. Actions with no payload are
 * plain ActionOnlyNavDirections. The four that carry a model wrap it in a private data class that
 * supplies a fixed action id and packs the model into a Bundle. The bundle is rebuilt on each read
 * of arguments, and its key string is the name the receiving destination has to read the value
 * back under.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.uicommon.parameter.information.RequestedPartnerInputArg
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable
import resources.R

/**
 * The private constructor means this class is never instantiated; callers use only the companion
 * factory functions.
 */
class MyPageDestinations private constructor() {
    companion object {
        fun toMyPageRoot(): NavDirections = ActionOnlyNavDirections(R.id.toMyPageRoot)

        /**
         * The partner is stored as is and put into a bundle only when Navigation reads arguments.
         */
        fun toPartnerDetail(partnerInfo: BffPartnership): NavDirections =
            ToMyPagePartner(partnerInfo)

        fun toPartnerRegister(requestedPartnerList: RequestedPartnerInputArg): NavDirections =
            ToMyPagePartnerRegister(requestedPartnerList)

        /**
         * The user object goes under the key "myPageUser", matching the property name.
         */
        fun toUserDetail(myPageUser: BffUser): NavDirections = ToMyPageUser(myPageUser)

        fun toMyPageHistory(): NavDirections = ActionOnlyNavDirections(R.id.toMyPageHistory)
        fun toMyPageMenu(): NavDirections = ActionOnlyNavDirections(R.id.toMyPageMenu)
        fun toMyPageNotice(): NavDirections = ActionOnlyNavDirections(R.id.toMyPageNotice)
        fun toMyPageSettings(): NavDirections = ActionOnlyNavDirections(R.id.toMyPageSettings)
        /**
         * The only payload direction here whose target is not a my page screen.
         */
        fun toWebView(inputArg: WebViewInputArg): NavDirections = ToWebView(inputArg)
    }

    /**
     * As a data class, two directions built from equal partners are themselves equal, with the
     * same action id and equal payloads.
     */
    private data class ToMyPagePartner(val partnerInfo: BffPartnership) : NavDirections {
        override val actionId: kotlin.Int = R.id.toMyPagePartner

        /**
         * This is a getter, so every read allocates a new Bundle; nothing is cached between reads.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The branch is chosen from the declared class BffPartnership, not from the
                // runtime instance. Parcelable is tested first, so a type implementing both
                // interfaces is stored with putParcelable. If neither matches, reading arguments
                // throws UnsupportedOperationException; building the direction does not.
                when {
                    Parcelable::class.java.isAssignableFrom(BffPartnership::class.java) -> bundle.putParcelable(
                        "partnerInfo",
                        partnerInfo as Parcelable
                    )

                    // Reached only when the declared class is not Parcelable; the cast then
                    // succeeds because the assignability check passed.
                    Serializable::class.java.isAssignableFrom(BffPartnership::class.java) -> bundle.putSerializable(
                        "partnerInfo",
                        partnerInfo as Serializable
                    )

                    else -> throw UnsupportedOperationException(
                        "${BffPartnership::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }
    }

    /**
     * Same packing pattern as ToMyPagePartner, under the key "requestedPartnerList", with the
     * Parcelable check first.
     */
    private data class ToMyPagePartnerRegister(val requestedPartnerList: RequestedPartnerInputArg) :
        NavDirections {
        override val actionId: kotlin.Int = R.id.toMyPagePartnerRegister

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                when {
                    // Like the other branches, this test depends only on the compile-time class,
                    // so it yields the same branch on every call.
                    Parcelable::class.java.isAssignableFrom(RequestedPartnerInputArg::class.java) -> bundle.putParcelable(
                        "requestedPartnerList",
                        requestedPartnerList as Parcelable
                    )

                    Serializable::class.java.isAssignableFrom(RequestedPartnerInputArg::class.java) -> bundle.putSerializable(
                        "requestedPartnerList",
                        requestedPartnerList as Serializable
                    )

                    else -> throw UnsupportedOperationException(
                        "${RequestedPartnerInputArg::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }
    }

    /**
     * Packs the user under "myPageUser" with the same Parcelable-then-Serializable order. A type
     * implementing neither fails only when arguments is read.
     */
    private data class ToMyPageUser(val myPageUser: BffUser) : NavDirections {
        override val actionId: kotlin.Int = R.id.toMyPageUser

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                when {
                    Parcelable::class.java.isAssignableFrom(BffUser::class.java) -> bundle.putParcelable(
                        "myPageUser",
                        myPageUser as Parcelable
                    )

                    Serializable::class.java.isAssignableFrom(BffUser::class.java) -> bundle.putSerializable(
                        "myPageUser",
                        myPageUser as Serializable
                    )

                    else -> throw UnsupportedOperationException(
                        "${BffUser::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }
    }

    /**
     * Packs the web view argument under "inputArg", using the same order and the same throw when
     * neither interface applies.
     */
    private data class ToWebView(val inputArg: WebViewInputArg) : NavDirections {
        override val actionId: kotlin.Int = R.id.toWebView

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                when {
                    Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java) -> bundle.putParcelable(
                        "inputArg",
                        inputArg as Parcelable
                    )

                    Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java) -> bundle.putSerializable(
                        "inputArg",
                        inputArg as Serializable
                    )

                    else -> throw UnsupportedOperationException(
                        "${WebViewInputArg::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }
    }
}
