/*
 * A suspending action that expands the bottom sheet of the given scaffold state.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.material.BottomSheetScaffoldState

/** HistoryTopBar のエフェクトで実行される処理 */
internal class HistoryTopBarRefreshEffect(
    private val source: BottomSheetScaffoldState,
) {
    suspend operator fun invoke() {
        // expand suspends while the sheet animates, so this must run inside a coroutine.
        source.bottomSheetState.expand()
    }
}
