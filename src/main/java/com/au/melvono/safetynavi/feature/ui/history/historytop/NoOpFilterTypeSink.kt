/*
 * A sort-key callback that returns without effect for every key, for use where a chip requires
 * onSelect.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

/**
 * NoOp: 選択イベントを受け取っても何もしない
 */
internal object NoOpFilterTypeSink : (HistoryTopSortKey) -> Unit {
        override fun invoke(
        filterType: HistoryTopSortKey
    ) { }
}
