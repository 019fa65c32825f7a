package com.au.melvono.safetynavi.feature.ui.history.historytop

import h0.n_2

/** HistoryTopScreen のエフェクトで実行される処理 */
internal class HistoryTopLoadEffect(
    private val source: n_2,
) {
    /**
     * Suspending, so it can only run from a coroutine such as an effect block.
     */
    suspend operator fun invoke() {
        source.a().b()
    }
}
