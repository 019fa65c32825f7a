/*
 * Resolves the label text of a function filter chip from the string resource that the given
 * FunctionType maps to.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bff.FunctionType
import app.mapping2.toNotificationTypeRes

/**
 * 機能フィルターのチップに表示するラベル文字列を解決する
 */
internal object FunctionFilterChipLabel {

    /**
     * This is composable because stringResource reads resources from the current composition.
     */
    @Composable
    fun chipLabel(type: FunctionType): String {
        return stringResource(id = type.toNotificationTypeRes())
    }
}
