/*
 * Provides one shared history-summary callback that ignores the summary it receives.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import app.bff.BffLocationHistorySummary

object HistoryTopSummaryNoOp : (BffLocationHistorySummary) -> Unit {
    override fun invoke(it: BffLocationHistorySummary) { /* do nothing */ }
}
