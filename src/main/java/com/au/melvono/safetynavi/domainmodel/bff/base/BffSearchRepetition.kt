/*
 * Holds a search repetition rule, either a specific date or a list of weekdays, and converts it to
 * and from a Parcel. Enums are written as their name strings and restored with valueOf, which
 * throws IllegalArgumentException for a name that matches no constant. The creator has to read
 * fields in exactly the order writeToParcel writes them.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.bff.RepetitionType
import app.bff.Weekday

import java.time.LocalDateTime

/**
 * BffSearchRepetition
 *
 * 検索のための曜日または日付繰り返し設定
 * @property type 繰り返しの種類
 * @property date 特定の日付の際の年月日
 * @property daysOfWeek 曜日指定の繰り返し
 */
@Keep
data class BffSearchRepetition(
    val type: RepetitionType,
    val date: LocalDateTime?,
    val daysOfWeek: List<Weekday>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeSerializable(date)
        // A 0/1 presence flag comes before the list, so null and an empty list stay distinct: null
        // writes only 0, while an empty list writes 1 and then a size of 0.
        if (daysOfWeek == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val daySize = daysOfWeek.size
            out.writeInt(daySize)
            for (i in 0 until daySize) {
                out.writeString(daysOfWeek[i].name)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<BffSearchRepetition> = BffSearchRepetitionCreator()
    }

    class BffSearchRepetitionCreator : Parcelable.Creator<BffSearchRepetition> {
        override fun createFromParcel(parcel: Parcel): BffSearchRepetition {
            val type = RepetitionType.valueOf(parcel.readString()!!)
            // The date was written with writeSerializable, so a null date comes back as null and
            // the nullable cast accepts it.
            val date = parcel.readSerializable() as LocalDateTime?
            val daysOfWeek = if (parcel.readInt() == 0) {
                // NO DATA
                null
            } else {
                val daySize = parcel.readInt()
                // Presized to the count the writer recorded; for three weekdays the parcel holds
                // 1, 3, and then three names.
                val array = ArrayList<Weekday>(daySize)
                for (i in 0 until daySize) {
                    array.add(Weekday.valueOf(parcel.readString()!!))
                }
                array
            }

            return BffSearchRepetition(type, date, daysOfWeek)
        }

        override fun newArray(size: Int): Array<BffSearchRepetition?> {
            return arrayOfNulls(size)
        }
    }
}
