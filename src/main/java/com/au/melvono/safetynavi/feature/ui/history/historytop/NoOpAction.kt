/*
 * A shared callback that does nothing, for places that require a () -> Unit but have no action to
 * run.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

/**
 * NoOp Action: 何もしない
 */
internal object NoOpAction : () -> Unit {
        override fun invoke(
        ) { }
}
