/*
 * A lazy-list item that runs a callback once when it enters composition and, while the loaded
 * state carries a more-loading model, also shows the more-loading row for it.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

/**
 * 履歴一覧のアイテム
 *
 * - 表示時に [action] を一度だけ実行する
 * - [HistoryTopUiState.Loaded.moreLoadingUiModel] があれば [MoreLoadingRow2] を表示する
 */
internal class ActionContentItem(
    private val action: () -> Unit,
    private val success: HistoryTopUiState.Loaded,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {

        // The wrapper is remembered per action instance, so recomposing with the same lambda
        // reuses it.
        val launchEffect: ActionLaunchEffect = remember(key1 = action) {
            ActionLaunchEffect(action = action)
        }
        // Keyed on Unit, this runs once each time the item enters composition and does not restart
        // on recomposition.
        LaunchedEffect(key1 = Unit) {
            launchEffect.invoke()
        }

        with(receiver = success) {
            // When moreLoadingUiModel is null, the item shows nothing and only the callback runs.
            moreLoadingUiModel?.let { uiModel ->
                MoreLoadingRow2(
                    uiModel = uiModel,
                )
            }
        }
    }
}
