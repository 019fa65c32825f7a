/*
 * Sends one spot-based notification setting between Android components by flattening it into a
 * Parcel and rebuilding it in the same field order. The nested partnership and search-area values
 * write their fields inline into the same Parcel, so their read order must match the CREATOR's
 * order.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BffSpotSetting(
    val id: String,
    val partnership: BffPartnership,
    val isActive: Boolean,
    val notificationName: String,
    val searchArea: BffSearchArea
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        partnership.writeToParcel(out, flags)
        // compareTo(false) gives 1 for true and 0 for false, and the reader turns any nonzero int
        // back into true.
        out.writeInt(isActive.compareTo(false))
        out.writeString(notificationName)
        searchArea.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BffSpotSetting> {
        override fun createFromParcel(parcel: Parcel): BffSpotSetting = BffSpotSetting(
            parcel.readString()!!,
            BffPartnership.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readString()!!,
            BffSearchArea.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<BffSpotSetting?> {
            return arrayOfNulls(size)
        }
    }
}
