/*
 * Builds a no-argument action that launches a coroutine in the given scope to collapse the bottom
 * sheet, returning without waiting for it.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HistoryTopLaunchAction(
    private val scope: CoroutineScope,
    private val state: BottomSheetScaffoldState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            HistoryTopSuspendLoad(state).invoke(this@launch)
        }
    }
}
