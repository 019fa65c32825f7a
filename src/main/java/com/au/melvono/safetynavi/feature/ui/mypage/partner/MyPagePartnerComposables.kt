/*
 * Holds three ready-made composable lambdas for the partner section of My Page: a 24 dp partner
 * icon with a spoken description, an arrow icon tinted with the accent color, and a text label for
 * an outlined button. They are stored as values rather than functions, so callers can pass them
 * straight into slot parameters.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import res.DrawableIds
import app.res.StringIds

object MyPagePartnerComposables {
    val iconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.partnerIcon),
            contentDescription = stringResource(StringIds.partnerIconDescription),
            modifier = Modifier.size(24.dp)
        )
    }

    val buttonIconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.arrowIcon),
            contentDescription = "",
            tint = colorResource(ColorIds.accent)
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons, so this lambda can be
     * handed to an OutlinedButton as its content.
     */
    val outlinedButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.outlinedButtonText))
    }
}
