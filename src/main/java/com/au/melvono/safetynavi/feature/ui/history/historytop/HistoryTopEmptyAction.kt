/*
 * Provides one shared do-nothing action for callbacks that take no arguments.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

object HistoryTopEmptyAction : () -> Unit {
    override fun invoke() {}
}
