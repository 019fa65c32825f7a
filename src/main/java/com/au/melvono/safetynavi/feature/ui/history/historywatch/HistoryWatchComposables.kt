/*
 * Holds one composable lambda that draws the history-watch label text in the app's regular18
 * style.
 */
package com.au.melvono.safetynavi.feature.ui.history.historywatch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.StringIds
import app.ui.compose.AppTypography

/**
 * Has no state, so the same lambda can be placed in any composable slot.
 */
object HistoryWatchComposables{

    // 履歴ウォッチ画面で使うラベル表示
    val contentLambda: @Composable () -> Unit = {

        Text( text = stringResource(StringIds.historyWatchLabel), style = AppTypography.regular18)

    }
}
