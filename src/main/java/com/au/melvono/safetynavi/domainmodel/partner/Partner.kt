/*
 * Holds a partner whose location may be viewed, usable both with kotlinx.serialization and as an
 * Android Parcelable. writeToParcel writes the fields in order and hands the platform field to
 * BffPlatform's own writeToParcel, and PartnerParcelCreator reads them back in the same order
 * through BffPlatform.CREATOR, so the platform data sits inline between userIcon and phoneNumber.
 */
package com.au.melvono.safetynavi.domainmodel.partner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import kotlinx.serialization.Serializable

/**
 * 閲覧を許可した間のみ相手の位置情報を把握することができる「パートナー」
 * @param name 名前
 * @param userIcon ユーザーアイコン種別
 * @param platform パートナーのプラットフォーム情報（端末名とiOS/Androidの区別）
 * @param phoneNumber 電話番号
 * @param isTrackSuccess 現在位置取得の成功・失敗
 */
@Keep
@Serializable
data class Partner(
    val name: String,
    val userIcon: UserIcon,
    val platform: BffPlatform,
    val phoneNumber: String,
    val isTrackSuccess: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(userIcon.name)
        // Written inline with no class name recorded, so the reader must call BffPlatform.CREATOR
        // directly rather than readParcelable.
        platform.writeToParcel(dest, flags)
        dest.writeString(phoneNumber)
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isTrackSuccess) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Partner> = PartnerParcelCreator()
    }

    class PartnerParcelCreator : Parcelable.Creator<Partner> {
        override fun createFromParcel(source: Parcel): Partner = Partner(
            source.readString()!!, // name
            UserIcon.valueOf(source.readString()!!), // userIcon
            BffPlatform.CREATOR.createFromParcel(source), // platform
            source.readString()!!, // phoneNumber
            source.readInt() != 0, // isTrackSuccess
        )

        override fun newArray(size: Int): Array<Partner?> = arrayOfNulls(size)
    }
}
