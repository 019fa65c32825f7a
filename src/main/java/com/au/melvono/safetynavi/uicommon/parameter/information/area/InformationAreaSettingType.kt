/*
 * Carries the area-notification settings screen's mode across a Parcel: either the stateless Add
 * singleton or Edit, which holds an existing BffAreaSetting and an Int id. Each variant supplies
 * its own CREATOR, and reading must mirror writing field for field. Add writes and consumes one
 * placeholder Int. Edit writes the setting and then the id, and reads them back in that order.
 */
package com.au.melvono.safetynavi.uicommon.parameter.information.area

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting

/**
 * 案内通知設定画面タイプ
 */
sealed interface InformationAreaSettingType : Parcelable {

    /**
     * 追加モード
     */
    @Keep
    object Add : InformationAreaSettingType {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Add> = AreaAddCreator()

        class AreaAddCreator : Parcelable.Creator<Add> {
            override fun createFromParcel(parcel: Parcel): Add {
                // Consumes the placeholder Int written by writeToParcel so the parcel position
                // stays aligned; the value is ignored and the singleton is returned.
                parcel.readInt()
                return Add
            }

            override fun newArray(size: Int): Array<Add?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    /**
     * 編集モード
     */
    @Keep
    data class Edit(
        val informationAreaSetting: BffAreaSetting,
        val resultReceiveId: Int
    ) : InformationAreaSettingType {

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = AreaEditCreator()
        }

        class AreaEditCreator : Parcelable.Creator<Edit> {
            override fun createFromParcel(parcel: Parcel): Edit {
                // The !! throws if the setting comes back null, and the setting-then-id order must
                // match writeToParcel.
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
            out.writeParcelable(informationAreaSetting, flags)
            out.writeInt(resultReceiveId)
        }
    }
}
