/*
 * Holds three composable lambdas for the information spot settings top screen: a tinted top bar
 * icon, a list item that shows FaqContents, and a full-width divider strip. They are plain values,
 * so a screen can pass them in as slot content. The two item lambdas have a LazyItemScope
 * receiver, so they can only run inside a lazy list item.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.top

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import res.DrawableIds
import app.res.StringIds

object InformationSpotTopComposables {
    /*
    上部バーアイコン
     */
    val topBarComposable: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = DrawableIds.topBarIcon),
                contentDescription = stringResource(id = StringIds.topBarIconDescription),
                tint = colorResource(id = ColorIds.topBarIconTint),
            )
        }

    val itemComposable: @Composable LazyItemScope.() -> Unit =
        {
            FaqContents()
        }

    /**
     * Padding comes before height and background in the chain, so the 8dp top gap stays uncoloured
     * and only the 16dp band below it takes the divider colour, for 24dp in total.
     */
    @Suppress("ktlint:standard:function-naming")
    val buttonComposable: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(
                modifier =
                    Modifier
                        .padding(top = 8.dp)
                        .height(16.dp)
                        .fillMaxWidth()
                        .background(colorResource(id = ColorIds.dividerColor)),
            )
        }
}
