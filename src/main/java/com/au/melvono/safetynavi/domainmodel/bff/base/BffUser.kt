/*
 * Sends a user through kotlinx.serialization and through an Android Parcel. The Parcel path writes
 * plain strings, an enum stored by its name, an optional enum behind a flag, and a boolean stored
 * as an int. CREATOR reads that same sequence back, so the writing and reading sides must change
 * together.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

import kotlinx.serialization.Serializable

import app.bff.MailRegisterState

@Keep
@Serializable
data class BffUser(
    val id: String,
    val hash: String,
    val name: String?,
    val icon: UserIcon,
    val phoneNumber: String?,
    val mailAddress: String?,
    val mailRegisterStatus: MailRegisterState?,
    val showsTerms: Boolean,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(hash)
        out.writeString(name)
        // Enums are stored as their constant name and restored with valueOf, which throws
        // IllegalArgumentException if the reading side does not know that name.
        out.writeString(icon.name)
        out.writeString(phoneNumber)
        out.writeString(mailAddress)
        // A presence flag comes before the optional status. A 0 means null and nothing follows,
        // and a 1 means a name string follows, so the reader knows whether to read a name at all.
        if (mailRegisterStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(mailRegisterStatus.name)
        }
        out.writeInt(if (showsTerms) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BffUser> = object : Parcelable.Creator<BffUser> {
            override fun createFromParcel(parcel: Parcel): BffUser = BffUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                UserIcon.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MailRegisterState.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<BffUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
