/*
 * Carries one news item and flattens it into an Android Parcel so it can be passed between
 * components. writeToParcel writes the fields in a fixed order and NewsParcelCreator reads them
 * back in exactly that order, so both sides must be changed together. The enum is stored by
 * constant name, the URIs as nested parcelables and the date through Java serialization.
 */
package com.au.melvono.safetynavi.domainmodel.news

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.time.LocalDateTime

/**
 * ニュース情報
 */
@Keep
data class News(
    // ニュース種別
    val campaignType: CampaignType,
    // ニュースタイトル
    val title: String,
    // 概要
    val summary: String?,
    // 本文
    val body: String?,
    /* リンクURL */
    val linkUrl: Uri?,
    /* 画像URL */
    val imageUrl: Uri?,
    // ニュース日時
    val deliveredAt: LocalDateTime,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored by constant name, so renaming a CampaignType constant makes valueOf throw when an
        // older parcel is read.
        dest.writeString(campaignType.name)
        dest.writeString(title)
        dest.writeString(summary)
        dest.writeString(body)
        // Null URIs are allowed here; the reader restores them with News's class loader.
        dest.writeParcelable(linkUrl, flags)
        dest.writeParcelable(imageUrl, flags)
        dest.writeSerializable(deliveredAt)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<News> = NewsParcelCreator()
    }

    class NewsParcelCreator : Parcelable.Creator<News> {
        /**
         * Reads mirror the write order; the !! on campaignType and title throws if those strings
         * come back null.
         */
        override fun createFromParcel(source: Parcel): News = News(
            CampaignType.valueOf(source.readString()!!), // campaignType
            source.readString()!!, // title
            source.readString(), // summary
            source.readString(), // body
            source.readParcelable(News::class.java.classLoader), //linkUrl
            source.readParcelable(News::class.java.classLoader), //imageUrl
            source.readSerializable() as LocalDateTime, // deliveredAt
        )

        override fun newArray(size: Int): Array<News?> = arrayOfNulls(size)
    }
}
