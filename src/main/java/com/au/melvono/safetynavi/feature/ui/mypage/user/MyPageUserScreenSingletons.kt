/*
 * Holds the MyPage user screen's fixed composable slots as single shared instances. One is an icon
 * drawn from a drawable resource with a tint color resource. The other is button content showing a
 * string resource in a color resource with the medium16 style.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import res.ColorIds
import res.DrawableIds
import app.ui.compose.AppTypography

internal object MyPageUserScreenSingletons {
    @JvmField
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.myPageUserScreenIcon),
            contentDescription = "",
            tint = colorResource(id = ColorIds.myPageUserScreenIconTint),
        )
    }

    /**
     * The RowScope receiver lets this lambda be passed where a button's row content is expected.
     */
    @JvmField
    val buttonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = app.res.StringIds.myPageUserScreenButton),
            color = colorResource(id = ColorIds.myPageUserScreenButtonText),
            style = AppTypography.medium16,
        )
    }
}
