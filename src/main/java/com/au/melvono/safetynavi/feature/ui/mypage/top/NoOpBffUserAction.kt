/*
 * A shared callback taking a BffUser that ignores the user and does nothing.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top

import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

internal object NoOpBffUserAction : (BffUser) -> Unit {
    override fun invoke(it: BffUser) {}
}
