/*
 * Parcelable pairing of a command id with its CommandStatus, where the enum crosses the parcel as
 * its constant name.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.bff.CommandStatus

@Keep
data class BffCommand(
    val id: String,
    val status: app.bff.CommandStatus
): Parcelable {
    @SuppressLint("ParcelClassLoader")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        CommandStatus.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(status.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BffCommand> {
        override fun createFromParcel(parcel: Parcel): BffCommand {
            return BffCommand(parcel)
        }

        override fun newArray(size: Int): Array<BffCommand?> {
            return arrayOfNulls(size)
        }
    }
}
