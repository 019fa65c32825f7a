/*
 * A lazy-list item that shows the empty-contents view and tells it whether the loaded history has
 * no filter applied.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 履歴一覧のアイテム: [EmptyContents2] を表示する
 */
internal class HistoryTopContentItem(
    private val success: HistoryTopUiState.Loaded,
) : @Composable LazyItemScope.() -> Unit {

    /**
     * The LazyItemScope receiver is not used; only the loaded state decides the content.
     */
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        EmptyContents2(
            isUnfiltered = success.isUnfiltered,
        )
    }
}
