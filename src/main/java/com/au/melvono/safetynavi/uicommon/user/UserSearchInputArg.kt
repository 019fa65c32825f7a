/*
 * A parcelable choice of how to look up a user: by phone number or by token. Each variant writes
 * exactly one string. Which variant comes back depends only on which CREATOR reads the parcel, not
 * on anything stored in it.
 */
package com.au.melvono.safetynavi.uicommon.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed interface UserSearchInputArg : Parcelable {

    data class PhoneNumber(
        val phoneNumber: String,
    ) : UserSearchInputArg {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(phoneNumber)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PhoneNumber> = PhoneNumberCreator()
        }

        class PhoneNumberCreator : Parcelable.Creator<PhoneNumber> {
            /**
             * The assertion relies on writeToParcel writing the non-null phoneNumber. A null
             * string at this position would throw.
             */
            override fun createFromParcel(parcel: Parcel) = PhoneNumber(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<PhoneNumber>(size)
        }
    }

    data class Token(
        val token: String,
    ) : UserSearchInputArg {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(token)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Token> = TokenCreator()
        }

        class TokenCreator : Parcelable.Creator<Token> {
            /**
             * The same one-string layout as PhoneNumber, so the two are only told apart by the
             * creator used.
             */
            override fun createFromParcel(parcel: Parcel) = Token(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Token>(size)
        }
    }
}
