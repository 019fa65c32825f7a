/*
 * Holds a reusable composable lambda that draws the news drawable as an icon, tinted with the
 * shared icon colour and given no content description.
 */
package com.au.melvono.safetynavi.feature.ui.news.newstop

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import uiresources.R

object NewsTopComposables {

    val content = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_news),
            tint = colorResource(id = R.color.icon_tint),
            contentDescription = null
        )
    }
}
