/*
 * Turns a list and a mapping function into a function of an index, so each list position yields
 * its mapped element.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

/**
 * インデックスで [items] の要素を取り出し、[mapper] に渡した結果を返す
 */
class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    fun getItem(index: Int): Any? {
        // The index must lie in 0 until items.size, or List.get throws IndexOutOfBoundsException.
        val item = items[index]
        return mapper(item)
    }

    override fun invoke(index: Int): Any? {
        return getItem(index = index)
    }
}
