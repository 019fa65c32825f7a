/*
 * Carries a search area, a center position plus a radius in meters, and lets it cross Android
 * Parcel boundaries. writeToParcel writes the center first and the radius second, and the nested
 * creator reads them back in that same order, so both sides must change together.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.au.melvono.safetynavi.domainmodel.poi.Poi

import kotlinx.serialization.Serializable

/**
 * BffSearchArea
 *
 * 検索のための検索エリア
 * @property centerPoi 検索のための中心点となる位置情報
 * @property radiusMeter 中心点からの半径(メートル)
 */
@Serializable
@Keep
data class BffSearchArea(
    val centerPoi: Poi,
    @Suppress("unused")
    val radiusMeter: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(centerPoi, flags)
        out.writeInt(radiusMeter)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<BffSearchArea> = BffSearchAreaCreator()
    }

    class BffSearchAreaCreator : Parcelable.Creator<BffSearchArea> {
        /**
         * Reads the center back using this class's class loader; the !! throws if the parcel held
         * a null center.
         */
        override fun createFromParcel(parcel: Parcel): BffSearchArea =
            BffSearchArea(
                centerPoi = parcel.readParcelable(BffSearchArea::class.java.classLoader)!!,
                radiusMeter = parcel.readInt()
            )

        override fun newArray(size: Int): Array<BffSearchArea?> {
            return arrayOfNulls(size)
        }
    }
}
