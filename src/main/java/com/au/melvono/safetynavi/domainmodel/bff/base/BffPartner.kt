/*
 * Describes one partner: name, optional account name, platform, phone number and icon.
 * writeToParcel writes these in declaration order, and createFromParcel reads them back by
 * position, so both sides must change together.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

@Keep
data class BffPartner(
    val name: String,
    val accountName: String? = null,
    val platform: BffPlatform,
    val phoneNumber: String,
    val icon: UserIcon,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // accountName may be null; writeString records null and the matching readString returns
        // it, so no flag is needed.
        parcel.writeString(accountName)
        // The platform is written as its constant name, which BffPlatform.CREATOR reads back.
        platform.writeToParcel(parcel, flags)
        parcel.writeString(phoneNumber)
        // The icon is stored by its name, so on read a name that matches no constant makes
        // UserIcon.valueOf throw.
        parcel.writeString(icon.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BffPartner> {
        override fun createFromParcel(parcel: Parcel): BffPartner {
            return BffPartner(
                parcel.readString()!!,
                parcel.readString(),
                BffPlatform.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!.let { UserIcon.valueOf(it) },
            )
        }

        override fun newArray(size: Int): Array<BffPartner?> {
            return arrayOfNulls(size)
        }
    }
}
