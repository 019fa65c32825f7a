package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope

/**
 * Calls state.bottomSheetState.collapse() in the caller's coroutine. The scope receiver is not used.
 */
class HistoryTopSuspendRefresh(
    private val state: BottomSheetScaffoldState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.bottomSheetState.collapse()
    }
}
