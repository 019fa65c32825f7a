/*
 * Wraps an array of enum constants as a read-only EnumEntries list. Size and get come straight
 * from the array, and membership is answered by looking at the slot for the element's ordinal
 * instead of scanning.
 */
package app.enums

import java.io.Serializable

//////////////////////////////////////////////////
//
// Enum Entry List
//
//////////////////////////////////////////////////

/** Enum参照リスト */
internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>,
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        // インデックスの範囲チェック
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        // Only the slot at the element's ordinal is checked, with an identity comparison. An
        // out-of-range ordinal yields null and false, and a constant stored at another index
        // counts as absent.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Matches are only found at the ordinal slot, so the first and last match are the same index.
     */
    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }
}
