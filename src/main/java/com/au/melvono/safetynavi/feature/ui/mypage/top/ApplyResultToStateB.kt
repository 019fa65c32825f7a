package com.au.melvono.safetynavi.feature.ui.mypage.top

import o0.i1_2
import t1.r_2

/**
 * Applies each received value to the state held at construction, through applyB.
 */
internal class ApplyResultToStateB(private val state: i1_2) : (r_2) -> Unit {
    override fun invoke(it: r_2) {
        applyB(state, p2.r_2.f(it.a()))
    }
}
