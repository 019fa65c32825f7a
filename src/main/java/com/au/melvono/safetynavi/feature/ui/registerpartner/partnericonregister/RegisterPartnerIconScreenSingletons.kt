/*
 * Holds one shared composable lambda that draws the DrawableIds.ICON drawable with an empty
 * content description.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnericonregister

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import res.DrawableIds

object RegisterPartnerIconScreenSingletons {
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ICON),
            contentDescription = ""
        )
    }
}
