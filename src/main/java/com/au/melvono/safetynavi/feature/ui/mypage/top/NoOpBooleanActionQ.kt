/*
 * A shared callback taking a Boolean that ignores its value and does nothing.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top

internal object NoOpBooleanActionQ : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
