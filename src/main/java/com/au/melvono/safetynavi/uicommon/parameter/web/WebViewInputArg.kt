/*
 * Carries the arguments for a web view screen: either a direct URL with an optional title, or a
 * page chosen by a FormatItem value. Each subtype writes its fields in a fixed order, and its
 * nested creator reads them back in that same order. The boolean flag travels as an int, 1 or 0.
 */
package com.au.melvono.safetynavi.uicommon.parameter.web

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import format.FormatItem

@Keep
sealed class WebViewInputArg : Parcelable {

    abstract val withBottomNavigation: Boolean

    data class Url(
        val url: String,
        val title: String? = null,
        override val withBottomNavigation: Boolean = DEFAULT_WITH_BOTTOM_NAVIGATION
    ) : WebViewInputArg() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
            out.writeString(title)
            // The write order (url, title, flag) must match the reads in UrlCreator. For example,
            // false is written as 0 and comes back as 0 != 0, which is false.
            out.writeInt(if (withBottomNavigation) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Url> = UrlCreator()
        }

        class UrlCreator : Parcelable.Creator<Url> {
            /**
             * The assertion holds because url is non-null when written. A null title round-trips
             * as null.
             */
            override fun createFromParcel(parcel: Parcel) =
                Url(parcel.readString()!!, parcel.readString(), parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<Url>(size)
        }
    }

    data class PageType(
        val type: FormatItem,
        override val withBottomNavigation: Boolean
    ) : WebViewInputArg() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the name is stored. PageTypeCreator rebuilds the value with FormatItem.valueOf,
            // so the name must still resolve when the parcel is read.
            out.writeString(type.name)
            out.writeInt(if (withBottomNavigation) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PageType> = PageTypeCreator()
        }

        class PageTypeCreator : Parcelable.Creator<PageType> {
            override fun createFromParcel(parcel: Parcel) = PageType(
                FormatItem.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<PageType>(size)
        }
    }

    companion object {
        private const val DEFAULT_WITH_BOTTOM_NAVIGATION = true

        /**
         * This shortcut always leaves title null.
         */
        fun url(url: String, withBottomNavigation: Boolean) = Url(url, null, withBottomNavigation)

        fun create(webViewType: FormatItem, isExternalBrowserAllowed: Boolean) = PageType(webViewType, isExternalBrowserAllowed)
    }
}
