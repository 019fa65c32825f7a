/*
 * A suspending action that collapses the bottom sheet of the given scaffold state.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.material.BottomSheetScaffoldState

/** HistoryTopScreen のエフェクトで実行される処理 */
internal class HistoryTopLoadEffect(
    private val source: BottomSheetScaffoldState,
) {
    suspend operator fun invoke() {
        // collapse suspends while the sheet animates, so this must be called from a coroutine.
        source.bottomSheetState.collapse()
    }
}
