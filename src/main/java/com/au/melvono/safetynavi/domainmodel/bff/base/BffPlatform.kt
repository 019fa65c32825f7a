/*
 * Lists the platforms a partner can be on and parcels a constant as its name string. CREATOR
 * groups platforms into supported ones, app ones, and AFP or MAMORINO. isSupported and isApp use
 * when expressions that cover every constant, so adding a constant forces both to be updated.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class BffPlatform : Parcelable {
    MAMORINO,

    V1_SMARTPHONE,

    AFP,

    V2_SMARTPHONE,
    V2_ANDROID,
    V2_IOS,
    WEB,

    UNKNOWN,
    ;

    companion object CREATOR : Parcelable.Creator<BffPlatform> {
        override fun createFromParcel(parcel: Parcel): BffPlatform {
            return BffPlatform.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BffPlatform?> {
            return arrayOfNulls(size)
        }

        fun isSupported(platform: BffPlatform): Boolean {
            return when (platform) {
                // Only the V2 and WEB platforms are supported; UNKNOWN counts as unsupported.
                MAMORINO, V1_SMARTPHONE, UNKNOWN, AFP -> false
                V2_SMARTPHONE, V2_ANDROID, V2_IOS, WEB -> true
            }
        }

        /** A partner on the smartphone app (not a device of the carrier's platforms, not the web). */
        fun isApp(platform: BffPlatform): Boolean = when (platform) {
            V1_SMARTPHONE, V2_SMARTPHONE, V2_ANDROID, V2_IOS -> true
            MAMORINO, AFP, WEB, UNKNOWN -> false
        }

        /**
         * This is a plain equality check with no when, so a newly added constant falls to false
         * without a compile error.
         */
        fun isAfpOrMamorino(platform: BffPlatform): Boolean = platform == AFP || platform == MAMORINO
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel passes this name to valueOf, so renaming a constant stops parcels
        // written under the old name from being read.
        parcel.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
