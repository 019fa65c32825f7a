/*
 * Supplies two composable lambdas for the history top screen: a full-width divider inset 16 dp at
 * the start and 8 dp at the top for lazy list items, and a history icon. Each lambda is built once
 * and returned unchanged by its getter.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.R

object HistoryTopScreenLambdas {

    /**
     * animateItemPlacement needs LazyItemScope as receiver and the experimental opt-in; it
     * animates the divider when its item moves in the list.
     */
    @OptIn(ExperimentalFoundationApi::class)
    private val screenItemLambda: @Composable LazyItemScope.() -> Unit =
        {
            Divider(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp).fillMaxWidth().animateItemPlacement()
            )
        }

    /**
     * With a null contentDescription, accessibility services treat the icon as decorative.
     */
    private val screenFooterLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_history_top),
                contentDescription = null
            )
        }


    fun getScreenItemLambda(): @Composable LazyItemScope.() -> Unit {
        return screenItemLambda
    }

    fun getScreenFooterLambda(): @Composable () -> Unit {
        return screenFooterLambda
    }

}
