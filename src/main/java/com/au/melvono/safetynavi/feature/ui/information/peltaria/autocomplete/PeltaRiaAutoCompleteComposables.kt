/*
 * Holds fixed composable lambdas for one autocomplete screen: a lazy-list item that renders
 * ErrorRow, an icon, a label and a placeholder text. Each is a val, so every caller reuses the
 * same lambda instance.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import res.DrawableIds
import app.res.StringIds
import app.ui.compose.AppTypography

internal object PeltaRiaAutoCompleteComposables {
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        ErrorRow()
    }

    /**
     * The content description is null, so accessibility services treat the icon as decorative.
     */
    val iconContent: @Composable () -> Unit = {
        Image(painter = painterResource(id = DrawableIds.icon), contentDescription = null)
    }

    val textContent: @Composable () -> Unit = {
        Text(stringResource(StringIds.labelText))
    }

    val placeholderContent: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.placeholderText),
            style = AppTypography.regular16
        )
    }
}
