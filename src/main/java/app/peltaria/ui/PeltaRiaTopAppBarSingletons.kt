/*
 * Keeps three composable lambdas for top app bar slots as object fields, so each is created once
 * and every use passes the same instance; resources resolve when a lambda composes.
 */
package app.peltaria.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import res.DrawableIds
import app.res.StringIds

object PeltaRiaTopAppBarSingletons {
    val appBarIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.appBarIcon),
            contentDescription = stringResource(StringIds.appBarIconDescription),
            tint = colorResource(ColorIds.appBarIconTint),
        )
    }

    /**
     * Shares the app bar tint but adds a 12 dp start inset, the left side in left-to-right
     * layouts.
     */
    val paddedIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.paddedIcon),
            contentDescription = stringResource(StringIds.paddedIconDescription),
            modifier = Modifier.padding(start = 12.dp),
            tint = colorResource(ColorIds.appBarIconTint),
        )
    }

    /**
     * Null contentDescription marks the image as decorative for accessibility services; it gets no
     * tint.
     */
    val appBarImageContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.appBarImage),
            contentDescription = null,
        )
    }
}
