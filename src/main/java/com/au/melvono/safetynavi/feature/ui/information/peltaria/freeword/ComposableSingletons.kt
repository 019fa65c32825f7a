/*
 * Keeps composable lambdas as single shared instances inside one object, so callers hand the same
 * lambda object to Compose on every recomposition instead of building a new one. The non-empty
 * lambdas read their text, drawable or tint from resources each time they are composed.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.ui.compose.AppTypography
import androidx.compose.ui.text.style.TextAlign

internal object ComposableSingletons {
    /**
     * Draws nothing, for a slot that needs an icon lambda where no icon should show.
     */
    val iconContent: @Composable () -> Unit = { }
    /**
     * The LazyItemScope receiver means it can only be used as a lazy list item body; the label is
     * centered across the full row width with 8dp above and below.
     */
    val itemText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.itemLabel),
            modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTypography.regular16,
        )
    }
    /**
     * A null contentDescription makes accessibility services treat the icon as decorative, and the
     * color resource replaces the drawable's own color.
     */
    val leadingIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.leadingIcon),
            contentDescription = null,
            tint = colorResource(ColorIds.leadingIconTint),
        )
    }
    val trailingIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.trailingIcon),
            contentDescription = null,
            tint = colorResource(ColorIds.trailingIconTint),
        )
    }
    val messageText: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.messageLabel),
            style = AppTypography.regular16,
        )
    }
}
