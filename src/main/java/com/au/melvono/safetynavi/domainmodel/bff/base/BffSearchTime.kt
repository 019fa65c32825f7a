/*
 * Describes the time window that a search repeats over, with a required start string, an optional
 * end string and optional duration and interval enums, and converts it to and from a Parcel. The
 * two strings are written directly. Each nullable enum is written as a 0/1 flag followed by its
 * name, and the creator reads them back in the same order.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.bff.DurationHour
import app.bff.EndTime

import kotlinx.serialization.Serializable

/**
 * BffSearchTime
 *
 * 検索のための繰り返し時間設定
 * @property start 必須。繰り返す時間の開始時間
 * @property end 任意。繰り返す時間の終了時間
 * @property durationHour 任意。予定時間の範囲
 * @property intervalMinute 任意。時間を何分毎に切り替えるか
 */
@Serializable
@Keep
data class BffSearchTime(
    val start: String,
    val end: String?,
    val durationHour: DurationHour?,
    val intervalMinute: EndTime?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(start)
        // writeString accepts null, so end needs no flag, and readString returns null for it on
        // the reading side.
        out.writeString(end)
        if (durationHour == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(durationHour.name)
        }
        if (intervalMinute == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(intervalMinute.name)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<BffSearchTime> = BffSearchTimeCreator()
    }

    class BffSearchTimeCreator : Parcelable.Creator<BffSearchTime> {
        override fun createFromParcel(parcel: Parcel): BffSearchTime {
            // start is required, so the !! throws if a null start was written.
            return BffSearchTime(
                start = parcel.readString()!!,
                end = parcel.readString(),
                durationHour = if (parcel.readInt() == 0) {
                    // NO DATA
                    null
                } else {
                    // The name string follows only when the flag was 1, and valueOf throws if the
                    // name matches no DurationHour constant.
                    DurationHour.valueOf(parcel.readString()!!)
                },

                intervalMinute = if (parcel.readInt() == 0) {
                    // NO DATA
                    null
                } else {
                    EndTime.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<BffSearchTime?> {
            return arrayOfNulls(size)
        }
    }
}
