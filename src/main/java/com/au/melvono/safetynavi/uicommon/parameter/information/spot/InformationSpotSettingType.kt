/*
 * Carries the spot-notification settings screen's mode across a Parcel. Add optionally holds a
 * BffSearchArea, defaulting to null, and Edit holds an existing BffSpotSetting plus an Int id.
 * Each data class has a companion CREATOR whose reader consumes values in exactly the order
 * writeToParcel wrote them, so both sides change together.
 */
package com.au.melvono.safetynavi.uicommon.parameter.information.spot

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting

/**
 * 案内通知設定画面タイプ
 */
sealed interface InformationSpotSettingType : Parcelable {

    /**
     * 追加モード
     */
    @Keep
    data class Add(
        val searchArea: BffSearchArea? = null
    ) : InformationSpotSettingType {

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Add> = SpotAddCreator()
        }

        class SpotAddCreator : Parcelable.Creator<Add> {
            override fun createFromParcel(parcel: Parcel): Add {
                // There is no !! here, so a null searchArea written by writeParcelable comes back
                // as null, matching the nullable default.
                return Add(
                    parcel.readParcelable(Add::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Add?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The flags are passed on to the nested parcelable's own writeToParcel; a null
            // searchArea is written as a null marker.
            out.writeParcelable(searchArea, flags)
        }
    }

    /**
     * 編集モード
     */
    @Keep
    data class Edit(
        val informationSpotSetting: BffSpotSetting,
        val resultReceiveId: Int
    ) : InformationSpotSettingType {

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = SpotEditCreator()
        }

        class SpotEditCreator : Parcelable.Creator<Edit> {
            override fun createFromParcel(parcel: Parcel): Edit {
                // Reads the setting before the id, the same order writeToParcel uses; unlike Add,
                // the setting is required here, so !! throws if it was null.
                return Edit(
                    parcel.readParcelable(Edit::class.java.classLoader)!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Edit?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(informationSpotSetting, flags)
            out.writeInt(resultReceiveId)
        }
    }
}
