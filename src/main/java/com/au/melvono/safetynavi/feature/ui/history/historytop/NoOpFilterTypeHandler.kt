/*
 * A shared selection callback that ignores every HistoryTopSortKey it receives, for callers with
 * no handler to supply.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

/**
 * フィルター種別の選択を受け取っても何もしないコールバック
 */
internal object NoOpFilterTypeHandler : (HistoryTopSortKey) -> Unit {
    override fun invoke(
        filterType: HistoryTopSortKey
    ) { }
}
