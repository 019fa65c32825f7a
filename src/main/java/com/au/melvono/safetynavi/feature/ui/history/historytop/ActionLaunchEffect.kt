/*
 * A suspending wrapper that calls the given callback directly when invoked from a composition
 * effect.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

internal class ActionLaunchEffect(
    private val action: () -> Unit,
) {
    suspend operator fun invoke() {
        // 行が表示されたタイミングで [action] を実行する
        action()
    }
}
