/*
 * A shared no-argument callback whose invoke does nothing, so calling it has no effect.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top

internal object NoOpActionG : () -> Unit {
    override fun invoke() {}
}
