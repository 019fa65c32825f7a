package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import res.ColorIds
import res.DrawableIds
import app.res.StringIds

/**
 * Back-navigation icon, tinted, with a content description so accessibility services can announce
 * it.
 */
internal val navigationIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = DrawableIds.icon),
        contentDescription = stringResource(id = StringIds.navigateBackDescription),
        tint = colorResource(id = ColorIds.tint)
    )
}
