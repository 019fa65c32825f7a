/*
 * Creates an observable Compose state holding the chosen sort key, and can be passed wherever a
 * producer of that state is expected.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * フィルタータイプの [MutableState] を生成する
 */
internal object FilterTypeStateFactory : () -> MutableState<HistoryTopSortKey> {

    override operator fun invoke(): MutableState<HistoryTopSortKey> {
        // Each call returns a new state that starts at PARTNER, so callers must keep the instance
        // to preserve a selection.
        return mutableStateOf(HistoryTopSortKey.PARTNER)
    }
}
