/*
 * Each call hands the held MutableIntState and the laid-out node's measured height in pixels to
 * applyA.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class ApplyResultToStateA(private val state: MutableIntState) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        applyA(state, it.size.height)
    }
}
