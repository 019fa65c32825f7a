package com.au.melvono.safetynavi.feature.ui.history.historytop

import h0.n_2

/** HistoryTopBar のエフェクトで実行される処理 */
internal class HistoryTopBarRefreshEffect(
    private val source: n_2,
) {
    /**
     * Suspending, so callers must invoke it from a coroutine scope.
     */
    suspend operator fun invoke() {
        source.a().c()
    }
}
