/*
 * Holds one reported position of a partner, with optional area, address, movement and battery
 * data, and moves it through an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel
 * work by position, so the two must read and write the fields in the same order. Each nullable
 * Boolean, enum or Int is preceded by an Int presence flag, 0 for null and 1 otherwise. Enums
 * travel as their constant name strings.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.bff.MoveType
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy
import java.time.LocalDateTime
import kotlinx.parcelize.parcelableCreator

@Keep
data class BffLocation(
    val acquisitionDatetime: LocalDateTime,

    val coord: Coordinate,

    val accuracy: Accuracy,

    val isInArea: Boolean?,

    val addressName: Result<StringSource>?,

    val moveType: MoveType?,

    val battery: Int?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(acquisitionDatetime)
        // The nested Coordinate writes itself in place, and createFromParcel reads it back with
        // the parcelize creator at the same position.
        coord.writeToParcel(parcel, flags)
        parcel.writeString(accuracy.name)
        // After the flag, a Boolean is stored as 1 for true and 0 for false, so false writes 1
        // then 0, and null writes only 0.
        if (isInArea == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isInArea) 1 else 0)
        }
        // writeSerializable handles null itself, so no presence flag is written for addressName.
        parcel.writeSerializable(addressName)
        if (moveType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(moveType.name)
        }
        if (battery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(battery)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BffLocation> {
        override fun createFromParcel(parcel: Parcel): BffLocation {
            val acquisitionDatetime = parcel.readSerializable() as LocalDateTime
            val coord = parcelableCreator<Coordinate>().createFromParcel(parcel)
            // A null string makes !! throw, and a name that matches no Accuracy constant makes
            // valueOf throw.
            val accuracy = parcel.readString()!!.let { Accuracy.valueOf(it) }
            // The second readInt runs only when the flag is nonzero, which mirrors the write.
            val isInArea = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // The cast is unchecked because Result's type argument is erased at runtime.
            @Suppress("UNCHECKED_CAST")
            val addressName = parcel.readSerializable() as Result<StringSource>?
            val moveType =
                if (parcel.readInt() == 0) null else parcel.readString()!!.let { MoveType.valueOf(it) }
            val battery =
                if (parcel.readInt() == 0) null else parcel.readInt()
            return BffLocation(
                acquisitionDatetime,
                coord,
                accuracy,
                isInArea,
                addressName,
                moveType,
                battery,
            )
        }

        override fun newArray(size: Int): Array<BffLocation?> {
            return arrayOfNulls(size)
        }
    }
}
