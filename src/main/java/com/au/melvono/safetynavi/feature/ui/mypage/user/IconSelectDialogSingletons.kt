/*
 * Keeps IconSelectDialog's slot lambdas as single shared instances: an empty button slot and a
 * title read from a string resource.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object IconSelectDialogSingletons {
    @JvmField
    val emptyButtons: @Composable () -> Unit = {}

    @JvmField
    val title: @Composable () -> Unit = {
        Text(text = stringResource(id = app.res.StringIds.iconSelectDialogTitle))
    }
}
