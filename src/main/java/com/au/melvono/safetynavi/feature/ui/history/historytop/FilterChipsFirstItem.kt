/*
 * A lazy-list item that draws one filter chip through FunctionFilterChip2, passing along its
 * filter, selected flag and selection callback unchanged.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * フィルターチップのアイテム
 *
 * @param onSelect フィルター選択時のコールバック
 * @param filter 表示するフィルター
 * @param selected 選択中かどうか
 */
internal class FilterChipsFirstItem(
    private val onSelect: (HistoryTopSortKey) -> Unit,
    private val filter: HistoryTopFilter,
    private val selected: Boolean,
) : @Composable LazyItemScope.() -> Unit {

    /**
     * The LazyItemScope receiver is not used, so the chip looks the same in any list position.
     */
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        FunctionFilterChip2(
            onSelect = onSelect,
            filter = filter,
            selected = selected,
        )
    }
}
