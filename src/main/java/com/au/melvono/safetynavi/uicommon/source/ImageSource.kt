/*
 * Pairs a drawable source with an optional content description and makes the pair parcelable. Both
 * are written as nested parcelables, and the creator reads them back in the same order using
 * ImageSource's class loader.
 */
package com.au.melvono.safetynavi.uicommon.source

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.common.source.StringSource
import drawable.DrawableSource

@Keep
data class ImageSource(
    val drawableSource: DrawableSource,
    val contentDescription: StringSource?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(drawableSource, flags)
        // A null description is written and restored as null. The drawable read below asserts
        // non-null, which the non-null property guarantees at write time.
        out.writeParcelable(contentDescription, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSource> = ImageSourceCreator()
    }

    class ImageSourceCreator : Parcelable.Creator<ImageSource> {
        override fun createFromParcel(parcel: Parcel) = ImageSource(
            parcel.readParcelable<DrawableSource>(ImageSource::class.java.classLoader)!!,
            parcel.readParcelable<StringSource>(ImageSource::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<ImageSource>(size)
    }
}
