/*
 * A lazy-list item with the same body as FilterChipsFirstItem: it passes its filter, selected flag
 * and selection callback to FunctionFilterChip2.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * フィルターチップのアイテム
 */
internal class FilterChipsSecondItem(
    private val onSelect: (HistoryTopSortKey) -> Unit,
    private val filter: HistoryTopFilter,
    private val selected: Boolean,
) : @Composable LazyItemScope.() -> Unit {

    /**
     * The scope argument goes unused here.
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
