/*
 * Sends a timer-based notification setting through a Parcel. writeToParcel adds the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in that same order. The nested
 * partnership, repetition and time values write and read their own fields inline. If a write is
 * moved without moving its matching read, every later field is read at the wrong position.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BffTimerSetting(
    val id: String,
    val partnership: BffPartnership,
    val isActive: Boolean,
    val notificationName: String,
    val searchRepetition: BffSearchRepetition,
    val searchTime: BffSearchTime
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        partnership.writeToParcel(out, flags)
        out.writeInt(isActive.compareTo(false))
        out.writeString(notificationName)
        searchRepetition.writeToParcel(out, flags)
        searchTime.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BffTimerSetting> {
        /**
         * The !! on readString makes a missing id or notification name throw at read time instead
         * of producing a null in a non-null field.
         */
        override fun createFromParcel(parcel: Parcel): BffTimerSetting = BffTimerSetting(
            parcel.readString()!!,
            BffPartnership.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readString()!!,
            BffSearchRepetition.CREATOR.createFromParcel(parcel),
            BffSearchTime.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<BffTimerSetting?> {
            return arrayOfNulls(size)
        }
    }
}
