/*
 * Adapts a MutableState into a sort-key callback that overwrites the state with each selected key.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.runtime.MutableState

class HistoryTopSelectionHandler(
    private val state: MutableState<HistoryTopSortKey>,
) : (HistoryTopSortKey) -> Unit {
    override fun invoke(it: HistoryTopSortKey) {
        state.value = it
    }
}
