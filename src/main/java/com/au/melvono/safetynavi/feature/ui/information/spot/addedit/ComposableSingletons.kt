/*
 * Provides one shared composable lambda that draws an icon from a drawable resource, with a
 * localized content description.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.addedit

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import res.DrawableIds
import app.res.StringIds

internal object ComposableSingletons {
    /**
     * Held as a field of an object, so all callers share one lambda instance.
     */
    val iconContentLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.screenIcon),
            contentDescription = stringResource(id = StringIds.screenIconDescription)
        )
    }
}
