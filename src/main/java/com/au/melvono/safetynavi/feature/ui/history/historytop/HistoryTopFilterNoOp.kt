/*
 * Provides one shared filter callback that ignores the filter it receives.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

object HistoryTopFilterNoOp : (HistoryTopFilter) -> Unit {
    override fun invoke(it: HistoryTopFilter) { /* do nothing */ }
}
