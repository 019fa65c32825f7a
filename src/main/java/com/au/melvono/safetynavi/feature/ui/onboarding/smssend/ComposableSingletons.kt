/*
 * Supplies a composable lambda that draws a text button's content: a bold 16sp label followed by a
 * 24dp icon, both tinted with the same color resource.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.smssend

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import res.ColorIds
import res.DrawableIds
import app.res.StringIds

@Suppress("ktlint:standard:property-naming")
object ComposableSingletons {

    /**
     * The receiver is RowScope, so the lambda fits a row-scoped content slot such as a button's.
     * The inner Row centers the label and icon vertically so their different heights line up.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label text and color are read from resources at composition, so they follow the
            // current locale and theme.
            Text(
                text = stringResource(id = StringIds.textButtonLabel),
                style = TextStyle(
                    color = colorResource(id = ColorIds.textButtonColor),
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
            )
            // The null contentDescription makes accessibility services skip the icon, leaving the
            // label as the only announced text.
            Icon(
                painter = painterResource(id = DrawableIds.textButtonIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = ColorIds.textButtonColor)
            )
        }
    }
}
