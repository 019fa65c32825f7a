/*
 * A consumer of BffLocationHistorySummary that ignores the value, for parameters that require a
 * callback of that type.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import app.bff.BffLocationHistorySummary

/**
 * NoOp：受け取った値に対して何もしない
 */
internal object NoOpStateConsumer : (BffLocationHistorySummary) -> Unit {
    override fun invoke(
        state: BffLocationHistorySummary
    ) { }
}
