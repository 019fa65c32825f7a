/*
 * Holds one composable lambda that draws the introduction icon, so every caller that passes it as
 * content gets the same instance.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.mamorinointrodaction

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import res.DrawableIds

internal object MamorinoIntroductionSingletons {
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.introductionIcon),
            contentDescription = "",
        )
    }
}
