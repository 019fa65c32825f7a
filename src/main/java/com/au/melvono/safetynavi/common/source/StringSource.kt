/*
 * Represents text that is resolved against a Context only when getString is called. The text can
 * be a raw string, a string resource, a format resource whose arguments are resolved first, or a
 * concatenation of other sources. The companion object and the plus operator build raw, resource
 * and concatenated sources. Every variant writes its fields to a Parcel in a fixed order and reads
 * them back through its CREATOR, so sources can travel in bundles and intents. Nested sources are
 * written with writeParcelable, so a whole tree of sources round-trips as long as each node's
 * CREATOR can be found.
 */
package com.au.melvono.safetynavi.common.source

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.StringRes
import java.io.Serializable

sealed class StringSource: Parcelable, Serializable {

    abstract fun getString(context: Context): String

    /**
     * Does not flatten: (a + b) + c becomes a list holding the [a, b] list and c. This still
     * resolves to the same text because each level joins its children with no separator.
     */
    operator fun plus(
        other: StringSource
    ): StringSource = StringSourceList(listOf(this, other))

    companion object {
        val empty = StringSource.fromRaw("")

        fun fromResource(
            @StringRes
            textRes: Int
        ): StringSource = Resource(textRes)

        fun fromRaw(
            text: String
        ): StringSource = Raw(text)
    }

    @Keep
    private class FormatResourceStringSource(
        @StringRes
        private val textRes: Int,
        vararg
        private val formatArgs: StringSource
    ): StringSource() {
        override fun describeContents() = 0

        /**
         * Each argument is resolved to a String before formatting, so the resource's format
         * specifiers must accept strings. For example, a resource "Hi %1$s" with a Raw("world")
         * argument yields "Hi world".
         */
        override fun getString(context: Context): String {
            val formatArgs = formatArgs
                .map {
                    it.getString(context)
                }
                .toTypedArray()
            return context.getString(textRes, *formatArgs)
        }

        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            // The layout is textRes, then the argument count, then each argument as a Parcelable.
            // FormatResourceStringSourceCreator reads in exactly this order, so the two must
            // change together.
            out.writeInt(textRes)

            out.writeInt(formatArgs.size)
            formatArgs.forEach {
                out.writeParcelable(it, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FormatResourceStringSource> = FormatResourceStringSourceCreator()
        }

        class FormatResourceStringSourceCreator: Parcelable.Creator<FormatResourceStringSource> {
            override fun createFromParcel(
                parcel: Parcel
            ): FormatResourceStringSource {
                val textRes = parcel.readInt()
                val sources = Array(parcel.readInt()) {
                    // This class's class loader is passed so the Parcel can find the concrete
                    // StringSource subclass named in the stream. The cast throws if the entry read
                    // back is null.
                    parcel.readParcelable<StringSource>(FormatResourceStringSource::class.java.classLoader)
                        as StringSource
                }
                return FormatResourceStringSource(textRes, *sources)
            }

            override fun newArray(
                size: Int
            ): Array<FormatResourceStringSource?> = arrayOfNulls(size)
        }
    }

    @Keep
    private class FormatResourceSerializable<T: Serializable>(
        @StringRes
        private val textRes: Int,
        vararg
        private val formatArgs: T
    ): StringSource() {
        override fun describeContents() = 0

        override fun getString(context: Context): String {
            // Nested string sources are resolved before formatting
            val formatArgs = formatArgs
                .map {
                    // Arguments that are not a StringSource, such as numbers, are passed through
                    // unchanged, so specifiers like %d still apply to them.
                    when(it) {
                        is StringSource -> it.getString(context)
                        else -> it
                    }
                }
                .toTypedArray()
            return context.getString(textRes, *formatArgs)
        }

        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            out.writeInt(textRes)

            out.writeInt(formatArgs.size)
            formatArgs.forEach {
                // Each argument is written with Java serialization, which is why the type bound is
                // Serializable. A StringSource argument therefore goes through Serializable here,
                // not through Parcelable.
                out.writeSerializable(it)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FormatResourceSerializable<*>> = FormatResourceSerializableCreator()
        }

        class FormatResourceSerializableCreator
            : Parcelable.Creator<FormatResourceSerializable<*>> {
            override fun createFromParcel(
                parcel: Parcel
            ): FormatResourceSerializable<*> {
                val textRes = parcel.readInt()
                val args = Array(parcel.readInt()) {
                    parcel.readSerializable() as Serializable
                }
                // The element type is erased to Serializable here. That is enough because
                // getString only checks for StringSource at runtime.
                return FormatResourceSerializable(textRes, *args)
            }

            override fun newArray(
                    size: Int
            ): Array<FormatResourceSerializable<*>?> = arrayOfNulls(size)
        }
    }

    @Keep
    private data class Resource(
        @StringRes
        private val textRes: Int
    ): StringSource() {
        override fun describeContents() = 0

        override fun getString(context: Context): String = context.getString(textRes)

        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            out.writeInt(textRes)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Resource> = ResourceCreator()
        }

        class ResourceCreator: Parcelable.Creator<Resource> {
            override fun createFromParcel(
                parcel: Parcel
            ): Resource = Resource(
                textRes = parcel.readInt()
            )

            override fun newArray(
                size: Int
            ): Array<Resource?> = arrayOfNulls(size)
        }
    }

    @Keep
    private data class Raw(
        private val text: String
    ): StringSource() {
        override fun describeContents() = 0

        override fun getString(context: Context) = text

        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            out.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Raw> = RawCreator()
        }

        class RawCreator: Parcelable.Creator<Raw> {
            override fun createFromParcel(
                parcel: Parcel
            ): Raw = Raw(
                text = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Raw?> = arrayOfNulls(size)
        }
    }

    @Keep
    private class StringSourceList(
        private val list: List<StringSource>
    ): StringSource() {
        override fun describeContents() = 0

        /**
         * Children are resolved in order and concatenated with no separator, and an empty list
         * yields an empty string.
         */
        override fun getString(context: Context): String = list.joinToString("") { it.getString(context) }

        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            // The size goes first so the creator knows how many children to read back before
            // rebuilding the list in the same order.
            out.writeInt(list.size)
            list.forEach {
                out.writeParcelable(it, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StringSourceList> = StringSourceListCreator()
        }

        class StringSourceListCreator: Parcelable.Creator<StringSourceList> {
            override fun createFromParcel(
                parcel: Parcel
            ): StringSourceList = StringSourceList(
                list = List(
                    parcel.readInt()
                ) {
                    parcel.readParcelable<StringSource>(StringSourceList::class.java.classLoader)
                        as StringSource
                }
            )

            override fun newArray(
                size: Int
            ): Array<StringSourceList?> = arrayOfNulls(size)
        }
    }
}
