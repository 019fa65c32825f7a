/*
 * Models a point of interest as either an address or a spot, each with a name and a coordinate.
 * Kotlinx serialization of the interface goes through PoiSerializer. Each case also has
 * hand-written Parcelable code so it can cross Android parcels. Each writeToParcel writes fields
 * in the same order that its CREATOR reads them back.
 */
package com.au.melvono.safetynavi.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.poi.PoiSerializer
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable(with = PoiSerializer::class)
sealed interface Poi : Parcelable {
    val name: String
    val coord: Coordinate

    @Keep
    @Serializable
    data class Address(
        override val name: String,
        override val coord: Coordinate,
        val code: String,
        val hasChildren: Boolean
    ) : Poi {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
                override fun createFromParcel(parcel: Parcel): Address {
                    // Reads fields in exactly the order writeToParcel writes them: name,
                    // coordinate, code, then the flag. A null name or code fails at the !! with an
                    // exception.
                    return Address(
                        parcel.readString()!!,
                        parcelableCreator<Coordinate>().createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Address?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            // Coordinate writes its fields inline here, with no nested type header, so the reader
            // must call parcelableCreator<Coordinate>().createFromParcel directly at this same
            // position.
            coord.writeToParcel(out, flags)
            out.writeString(code)
            // The boolean is stored as an int, 1 for true and 0 for false. The reader treats any
            // non-zero value as true.
            out.writeInt(if (hasChildren) 1 else 0)
        }
    }

    @Keep
    @Serializable
    data class Spot(
        override val name: String,
        override val coord: Coordinate,
        val code: String,
        val addressName: String?
    ) : Poi {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Spot> = object : Parcelable.Creator<Spot> {
                override fun createFromParcel(parcel: Parcel): Spot {
                    // addressName may be null, so it is read without !!, unlike name and code.
                    return Spot(
                        parcel.readString()!!,
                        parcelableCreator<Coordinate>().createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Spot?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            coord.writeToParcel(out, flags)
            out.writeString(code)
            out.writeString(addressName)
        }
    }
}
