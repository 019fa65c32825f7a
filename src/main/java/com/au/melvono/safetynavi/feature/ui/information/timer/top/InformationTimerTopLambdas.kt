/*
 * Supplies fixed composable content for the timer top screen: a 24dp icon, a LazyItemScope item
 * that shows FaqContents, and a full-width coloured band. Each lambda is a val of a singleton
 * object, so it is created once and the same instance is passed to every caller.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import res.DrawableIds
import app.res.StringIds

/**
 * インフォメーションタイマートップ画面用ComposeのLambdas
 */
internal object InformationTimerTopLambdas {
    /**
     * The icon and its content description are resolved from resource ids during composition, so
     * they follow the current configuration, such as the locale.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.screenIcon),
            contentDescription = stringResource(id = StringIds.screenIconDescription),
            modifier = Modifier.size(24.dp),
        )
    }

    /**
     * Every item using this lambda shows the same FaqContents.
     */
    val itemContent: @Composable (LazyItemScope.() -> Unit) = {
        FaqContents()
    }
    /**
     * This lambda renders only a coloured strip. The padding comes before the background in the
     * chain, so the top 8dp stays unpainted and only the 16dp below it gets the spacerBackground
     * colour, 24dp tall in all.
     */
    val buttonContent: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier =
                Modifier
                    .padding(top = 8.dp)
                    .height(16.dp)
                    .fillMaxWidth()
                    .background(color = colorResource(ColorIds.spacerBackground)),
        )
    }
}
