/*
 * Defines two fixed composable lambdas, each drawing a single icon: the primary one carries a
 * localized content description, while the secondary one has none and is tinted from a colour
 * resource.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.detail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import res.ColorIds
import res.DrawableIds
import app.res.StringIds

object ComposableSingletons {
    /**
     * Held in an object, so each lambda is built once and the same instance is passed on every
     * use.
     */
    val primaryIconContent: @Composable () -> Unit = {
        Icon(painterResource(DrawableIds.primaryIcon), stringResource(StringIds.primaryIconDescription))
    }
    val secondaryIconContent: @Composable () -> Unit = {
        Icon(painterResource(DrawableIds.secondaryIcon), null, tint = colorResource(ColorIds.secondaryIconTint))
    }
}
