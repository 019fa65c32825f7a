/*
 * Gives map padding for each side, either as dimension resource IDs turned into pixels against a
 * Resources object, or as fixed pixel values. Each get…Px call takes Resources, so resource values
 * are converted only when they are read. Joining paddings with + builds a list whose sides are
 * summed on each read. Each variant writes its own Parcel layout and must read it back in the same
 * order.
 */
package com.au.melvono.safetynavi.domainmodel.map

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

interface MapPadding : Parcelable {
    fun getLeftPx(resources: Resources): Float
    fun getRightPx(resources: Resources): Float
    fun getTopPx(resources: Resources): Float
    fun getBottomPx(resources: Resources): Float

    /**
     * Nothing is added here: the result reads both operands on every call, so a Pixel with left 10
     * plus a Pixel with left 5 returns 15 from getLeftPx. Writing a + b + c nests the first pair
     * inside a second list.
     */
    operator fun plus(other: MapPadding): MapPadding =
        MapPaddingList(
            listOf(this, other)
        )

    companion object {

        // The parameters go left, top, bottom, right, not clockwise, and the Parcel layouts below
        // use this same order.
        fun createResource(leftRes: Int, topRes: Int, bottomRes: Int, rightRes: Int) = Resource(
            leftRes = leftRes,
            topRes = topRes,
            bottomRes = bottomRes,
            rightRes = rightRes
        )

        // A single shared instance, so zeroPixel and empty() return the same object each time.
        private val ZERO_PIXEL = Pixel(0f, 0f, 0f, 0f)

        val zeroPixel get() = ZERO_PIXEL

        /** [createPixel] by position: left, top, bottom, right. */
        fun of(leftPx: Float, topPx: Float, bottomPx: Float, rightPx: Float) = createPixel(leftPx, topPx, bottomPx, rightPx)

        /** No padding ([zeroPixel]). */
        fun empty(): MapPadding = zeroPixel

        fun createPixel(
            leftPx: Float = 0f,
            topPx: Float = 0f,
            bottomPx: Float = 0f,
            rightPx: Float = 0f
        ) =
            Pixel(leftPx = leftPx, topPx = topPx, bottomPx = bottomPx, rightPx = rightPx)
    }


    /**
     * Holds dimension resource IDs. Each getter calls Resources.getDimension, which scales the
     * value to pixels for the current display metrics and throws Resources.NotFoundException for
     * an unknown ID.
     */
    @Keep
    data class Resource(
        private val leftRes: Int,
        private val topRes: Int,
        private val bottomRes: Int,
        private val rightRes: Int,
    ) : MapPadding {
        override fun getLeftPx(resources: Resources) = resources.getDimension(leftRes)
        override fun getRightPx(resources: Resources) = resources.getDimension(rightRes)
        override fun getTopPx(resources: Resources) = resources.getDimension(topRes)
        override fun getBottomPx(resources: Resources) = resources.getDimension(bottomRes)

        override fun describeContents() = 0

        /**
         * Writes the IDs as raw ints in left, top, bottom, right order. createFromParcel reads
         * them in that order, so changing either side alone swaps sides.
         */
        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeInt(leftRes)
            dest.writeInt(topRes)
            dest.writeInt(bottomRes)
            dest.writeInt(rightRes)
        }

        companion object CREATOR : Parcelable.Creator<Resource> {
            override fun createFromParcel(source: Parcel) =
                Resource(
                    leftRes = source.readInt(),
                    topRes = source.readInt(),
                    bottomRes = source.readInt(),
                    rightRes = source.readInt()
                )

            override fun newArray(size: Int) = arrayOfNulls<Resource>(size)
        }

    }

    /**
     * Fixed pixel values, so each getter ignores its Resources argument.
     */
    @Keep
    data class Pixel(
        private val leftPx: Float = 0f,
        private val topPx: Float = 0f,
        private val bottomPx: Float = 0f,
        private val rightPx: Float = 0f
    ) : MapPadding {
        override fun getLeftPx(resources: Resources) = leftPx
        override fun getRightPx(resources: Resources) = rightPx

        override fun getTopPx(resources: Resources) = topPx
        override fun getBottomPx(resources: Resources) = bottomPx

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(leftPx)
            dest.writeFloat(topPx)
            dest.writeFloat(bottomPx)
            dest.writeFloat(rightPx)
        }

        companion object CREATOR : Parcelable.Creator<Pixel> {
            override fun createFromParcel(source: Parcel) =
                Pixel(
                    leftPx = source.readFloat(),
                    topPx = source.readFloat(),
                    bottomPx = source.readFloat(),
                    rightPx = source.readFloat()
                )

            override fun newArray(size: Int) = arrayOfNulls<Pixel>(size)
        }
    }

    // Combined padding: each side is the sum of that side over all entries
    @Keep
    private data class MapPaddingList(
        private val list: List<MapPadding>
    ) : MapPadding {
        /**
         * fold starts at 0f and adds each entry's value, so an empty list gives 0 for every side.
         */
        override fun getLeftPx(resources: Resources) =
            list.fold(0f) { sum, padding: MapPadding -> sum + padding.getLeftPx(resources) }

        override fun getRightPx(resources: Resources) =
            list.fold(0f) { sum, padding: MapPadding -> sum + padding.getRightPx(resources) }

        override fun getTopPx(resources: Resources) =
            list.fold(0f) { sum, padding: MapPadding -> sum + padding.getTopPx(resources) }


        override fun getBottomPx(resources: Resources) =
            list.fold(0f) { sum, padding: MapPadding -> sum + padding.getBottomPx(resources) }

        override fun describeContents() = 0

        /**
         * Writes the entry count first, then each entry through writeParcelable, which also
         * records the class, so Resource, Pixel and nested lists come back as their own types.
         */
        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeInt(list.size)
            list.forEach { dest.writeParcelable(it, flags) }
        }

        companion object CREATOR : Parcelable.Creator<MapPaddingList> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel) = source.run {
                // Reads the count, then that many entries, and finds each entry's CREATOR through
                // this class's class loader.
                val size = readInt()
                val list = ArrayList<MapPadding?>(size)
                repeat(size) {
                    list.add(
                        readParcelable(MapPaddingList::class.java.classLoader)
                    )
                }
                // readParcelable is typed nullable, and the cast treats the entries as non-null,
                // as writeToParcel writes them.
                MapPaddingList(list as List<MapPadding>)
            }

            override fun newArray(size: Int) = arrayOfNulls<MapPaddingList>(size)
        }
    }
}
