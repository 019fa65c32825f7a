/*
 * Wraps a filter-selection callback so that choosing a filter also collapses the bottom sheet.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HistoryTopFilterSelected(
    private val scope: CoroutineScope,
    private val onSelected: (HistoryTopFilter) -> Unit,
    private val state: BottomSheetScaffoldState
) : (HistoryTopFilter) -> Unit {
    override fun invoke(it: HistoryTopFilter) {
        scope.launch {
            HistoryTopSuspendRefresh(state).invoke(this@launch)
        }

        // launch returns at once, so onSelected runs before the collapse has finished.
        onSelected(it)
    }
}
