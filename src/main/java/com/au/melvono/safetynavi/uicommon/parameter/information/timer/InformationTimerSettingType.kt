/*
 * Carries the timer-notification settings screen's mode across a Parcel: the stateless Add
 * singleton or Edit, which wraps an existing BffTimerSetting with an Int id. Every read in a
 * CREATOR mirrors the matching writeToParcel, so changing one side's order or field count means
 * changing the other.
 */
package com.au.melvono.safetynavi.uicommon.parameter.information.timer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting

/**
 * 時間指定案内設定画面タイプ
 */
sealed interface InformationTimerSettingType : Parcelable {

    /**
     * 追加モード
     */
    @Keep
    object Add : InformationTimerSettingType {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Add> = TimerAddCreator()

        class TimerAddCreator : Parcelable.Creator<Add> {
            override fun createFromParcel(parcel: Parcel): Add {
                // Discards the marker Int that writeToParcel writes; skipping this read would
                // leave the parcel offset four bytes behind for whatever is read next.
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
        val setting: BffTimerSetting,
        val resultReceiveId: Int
    ) : InformationTimerSettingType {

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = TimerEditCreator()
        }

        class TimerEditCreator : Parcelable.Creator<Edit> {
            override fun createFromParcel(parcel: Parcel): Edit {
                // The !! throws if the setting read back is null; the id follows the setting,
                // matching writeToParcel.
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
            out.writeParcelable(setting, flags)
            out.writeInt(resultReceiveId)
        }
    }
}
