/*
 * Describes a color either as an Android color resource id or as a literal color int, and turns it
 * into a color value or a ColorDrawable only when a Context is supplied. Both variants are
 * Parcelable: each writes one int and reads it back through its static CREATOR.
 */
package com.au.melvono.safetynavi.common.source

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.core.content.ContextCompat

sealed class ColorSource: Parcelable {

    abstract fun getColor(context: Context): Int

    /**
     * Builds a new drawable on each call from whatever getColor resolves for this context, so a
     * resource color is looked up again every time.
     */
    fun getColorDrawable(
            context: Context
    ) = ColorDrawable(getColor(context))

    @Keep
    data class Resource(
        private val colorRes: Int
    ): ColorSource() {
        override fun describeContents() = 0

        override fun getColor(
                context: Context
        ) = ContextCompat.getColor(context, colorRes)

        override fun writeToParcel(
                out: Parcel,
                flags: Int
        ) {
            out.writeInt(colorRes)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Resource> = ResourceCreator()
        }

        class ResourceCreator: Parcelable.Creator<Resource> {
            override fun createFromParcel(
                    parcel: Parcel
            ): Resource = Resource(
                    colorRes = parcel.readInt()
            )

            override fun newArray(
                    size: Int
            ): Array<Resource?> = arrayOfNulls(size)
        }
    }

    @Keep
    data class IntColor(
            private val color: Int
    ): ColorSource() {
        override fun describeContents() = 0

        /**
         * The context is ignored because the stored int is already the final color.
         */
        override fun getColor(context: Context) = color

        override fun writeToParcel(
                out: Parcel,
                flags: Int
        ) {
            out.writeInt(color)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntColor> = IntColorCreator()
        }

        class IntColorCreator: Parcelable.Creator<IntColor> {
            override fun createFromParcel(
                    parcel: Parcel
            ): IntColor = IntColor(
                    color = parcel.readInt()
            )

            override fun newArray(
                    size: Int
            ): Array<IntColor?> = arrayOfNulls(size)
        }
    }
}
