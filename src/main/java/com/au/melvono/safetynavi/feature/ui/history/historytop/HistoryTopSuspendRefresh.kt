package com.au.melvono.safetynavi.feature.ui.history.historytop

import h0.n_2
import kotlinx.coroutines.CoroutineScope

/**
 * Calls state.a().b() in the caller's coroutine. The scope receiver is not used.
 */
class HistoryTopSuspendRefresh(
    private val state: n_2
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.a().b()
    }
}
