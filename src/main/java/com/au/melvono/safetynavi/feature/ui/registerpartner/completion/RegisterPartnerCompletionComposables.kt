/*
 * Supplies the screen's top bar as a composable lambda: the shared top app bar titled from the
 * completion string resource, with null as the model's second argument, and with navigation clicks
 * sending the user home.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.completion

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import navigation.HomeNavigator
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel

object RegisterPartnerCompletionComposables {

    val screenContent: (@Composable () -> Unit) = {
        CommonTopAppBar(
            uiModel = CommonTopAppBarUiModel(
                title = stringResource(id = StringIds.registerPartnerCompletionTitle),
                null
            ),
            onNavigationClick = HomeNavigator::navigateHome,
        )
    }
}
