/*
 * Holds a composable that draws the map icon from a drawable resource, tinted with a colour
 * resource and with no content description; lambda is a getter that returns the same screenLambda
 * instance each time.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.map

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import res.ColorIds as Colors
import res.DrawableIds as Drawables

@Suppress("FunctionName")
object PeltaRiaMapComposables {

    val screenLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = Drawables.peltaRiaMapIcon,
            ),
            tint = colorResource(
                id = Colors.peltaRiaMapIconTint,
            ),
            contentDescription = null,
        )
    }

    val lambda: @Composable () -> Unit
        get() = screenLambda
}
