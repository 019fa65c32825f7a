/*
 * Parcelable area-notification setting that nests a partnership, repetition, area and time, each
 * written into and read back from the same parcel by that type's own parcel methods.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BffAreaSetting(
    val id: String,
    val partnership: BffPartnership,
    val isActive: Boolean,
    val notificationName: String,
    val searchRepetition: BffSearchRepetition,
    val searchArea: BffSearchArea,
    val searchTime: BffSearchTime,
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and nested objects consume
     * their bytes in place from the shared parcel, so reordering either side misaligns every later
     * field.
     */
    @SuppressLint("ParcelClassLoader")
        constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        BffPartnership.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readString()!!,
        BffSearchRepetition.CREATOR.createFromParcel(parcel),
        BffSearchArea.CREATOR.createFromParcel(parcel),
        BffSearchTime.CREATOR.createFromParcel(parcel)
        )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        partnership.writeToParcel(out,flags)
        // The flag travels as an Int, 1 for true and 0 for false, and the constructor maps any
        // nonzero value back to true.
        out.writeInt(if(isActive)1 else 0)
        out.writeString(notificationName)
        searchRepetition.writeToParcel(out, flags)
        searchArea.writeToParcel(out, flags)
        searchTime.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BffAreaSetting> {
        override fun createFromParcel(parcel: Parcel): BffAreaSetting {
            return BffAreaSetting(parcel)
        }

        override fun newArray(size: Int): Array<BffAreaSetting?> {
            return arrayOfNulls(size)
        }
    }
}
