/*
 * A sort-key callback that discards its argument and behaves the same as NoOpFilterTypeHandler.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

/**
 * フィルタータイプの選択を無視するコールバック
 */
internal object NoOpFilterTypeListener : (HistoryTopSortKey) -> Unit {
        override fun invoke(
        filterType: HistoryTopSortKey
    ) { }
}
