/*
 * Defines three history-list filters (by date, by function type and by partner) as one sealed
 * Parcelable type so any of them can travel through Android parcels. Each variant reports a fixed
 * sort key through type. Each variant writes its own fields in writeToParcel, and its companion
 * CREATOR reads them back in exactly the same order. Companions also supply starting values:
 * shared empty defaults for the date and partner filters, and a factory for the function filter's
 * candidate list.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import app.bff.FunctionType
import kotlinx.parcelize.IgnoredOnParcel
import java.time.LocalDate

/**
 * type is a constant per variant, so callers can branch on it without a when over subclasses.
 */
sealed interface HistoryTopFilter : Parcelable {
    val type: HistoryTopSortKey

    @Keep
    data class DateFilter(val filteredDate: LocalDate?) : HistoryTopFilter {
        /**
         * Not written to the parcel; the constructor sets it again when CREATOR rebuilds the
         * object.
         */
        @IgnoredOnParcel
        override val type = HistoryTopSortKey.DATE

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // A null date is written as a null serializable and reads back as null, so the default
            // filter survives a round trip.
            out.writeSerializable(filteredDate)
        }

        companion object {
            /**
             * One shared instance; being a data class, any DateFilter(null) also equals it.
             */
            private val DEFAULT = DateFilter(null)
            fun getDefault(): DateFilter = DEFAULT

            @JvmField
            val CREATOR: Parcelable.Creator<DateFilter> = object : Parcelable.Creator<DateFilter> {
                override fun createFromParcel(parcel: Parcel): DateFilter {
                    val date = parcel.readSerializable() as LocalDate?
                    return DateFilter(date)
                }
                override fun newArray(size: Int): Array<DateFilter?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class FunctionFilter(
        val filteredFunctions: List<FunctionType>,
        val candidateFunctions: List<FunctionType>,
    ) : HistoryTopFilter {
        @IgnoredOnParcel
        override val type = HistoryTopSortKey.FUNCTION

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Layout is count then names, for both lists in turn; for example filtered [WATCH] and
            // candidates [TRACKING] write 1, "WATCH", 1, "TRACKING".
            out.writeInt(filteredFunctions.size)
            filteredFunctions.forEach { out.writeString(it.name) }

            out.writeInt(candidateFunctions.size)
            candidateFunctions.forEach { out.writeString(it.name) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FunctionFilter> = object : Parcelable.Creator<FunctionFilter> {
                override fun createFromParcel(parcel: Parcel): FunctionFilter {
                    // The counts must be read in the same order they were written, or the two
                    // lists would swap or misalign.
                    val filterSize = parcel.readInt()
                    val filtered = ArrayList<FunctionType>(filterSize)
                    for (i in 0 until filterSize) {
                        // valueOf throws if the stored name no longer matches a FunctionType
                        // constant, and !! throws on a null string.
                        filtered.add(FunctionType.valueOf(parcel.readString()!!))
                    }

                    val candidateSize = parcel.readInt()
                    val candidate = ArrayList<FunctionType>(candidateSize)
                    for (i in 0 until candidateSize) {
                        candidate.add(FunctionType.valueOf(parcel.readString()!!))
                    }

                    return FunctionFilter(filtered, candidate)
                }
                override fun newArray(size: Int): Array<FunctionFilter?> = arrayOfNulls(size)
            }

            /**
             * Starts with nothing selected; includeAll offers nine function types, otherwise only
             * two.
             */
            fun createFilter(includeAll: Boolean): FunctionFilter {
                return FunctionFilter(
                    filteredFunctions = emptyList(),
                    candidateFunctions = if (includeAll) {
                        listOf(
                            FunctionType.TRACKING,
                            FunctionType.WATCH,
                            FunctionType.MANUAL_NOTIFICATION,
                            FunctionType.SECURITY_BUZZER_NOTIFICATION,
                            FunctionType.BATTERY_NOTIFICATION,
                            FunctionType.FIND,
                            FunctionType.AREA,
                            FunctionType.TIMER,
                            FunctionType.SPOT,
                        )
                    } else {
                        listOf(
                            FunctionType.MANUAL_NOTIFICATION,
                            FunctionType.TRACKING,
                        )
                    },
                )
            }
        }
    }

    @Keep
    data class PartnerFilter(
        val filteredPartners: List<BffPartnership>,
    ) : HistoryTopFilter {
        @IgnoredOnParcel
        override val type = HistoryTopSortKey.PARTNER

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The count is written first so the reader knows how many parcelables follow; flags
            // are passed down unchanged.
            out.writeInt(filteredPartners.size)
            filteredPartners.forEach { out.writeParcelable(it, flags) }
        }

        companion object {
            private val DEFAULT = PartnerFilter(emptyList())
            fun getDefault(): PartnerFilter = DEFAULT

            @JvmField
            val CREATOR: Parcelable.Creator<PartnerFilter> = object : Parcelable.Creator<PartnerFilter> {
                override fun createFromParcel(parcel: Parcel): PartnerFilter {
                    val size = parcel.readInt()
                    val filtered = ArrayList<BffPartnership>(size)
                    for (i in 0 until size) {
                        // The class loader of PartnerFilter is used to find BffPartnership's
                        // creator, and a null entry fails at !!.
                        filtered.add(parcel.readParcelable<BffPartnership>(PartnerFilter::class.java.classLoader)!!)
                    }

                    return PartnerFilter(filtered)
                }
                override fun newArray(size: Int): Array<PartnerFilter?> = arrayOfNulls(size)
            }
        }
    }
}
