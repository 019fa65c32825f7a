/*
 * Shows an error page for partner registration: a top bar whose back icon calls onPopSelf, then a
 * centred column with an icon, a bold title, a message naming the given partner, and a button that
 * calls onBack. The screen keeps no state of its own, and both ways out are left to the caller.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerregistererror

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography
import app.ui2.CommonButton
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import res.DrawableIds

/**
 * The partner entered is already registered: names the registered partner and leads back to the
 * information screen (the top bar's back pops this page, the button takes the BACK action).
 */
@Composable
fun RegisterPartnerErrorScreen(
    partner: BffPartner,
    onPopSelf: () -> Unit,
    onBack: () -> Unit,
) {
    // The Scaffold passes the space its top bar takes as padding; the column applies it before its
    // own 16 dp, so no content lies under the bar.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.registerPartnerTitle),
                    navigationIcon = painterResource(id = DrawableIds.back),
                ),
                onNavigationClick = onPopSelf,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RegisterPartnerErrorComposables.iconLambda()
            Text(text = stringResource(id = StringIds.registerPartnerErrorTitle), style = AppTypography.bold24)
            // partner.name is the format argument of this string resource, so it fills the
            // message's first placeholder.
            Text(text = stringResource(id = StringIds.registerPartnerErrorMessage, partner.name))
            // The children's order here is their top-to-bottom order on screen, with spacedBy
            // putting 16 dp between each pair.
            CommonButton(text = stringResource(id = StringIds.back), onClick = onBack)
        }
    }
}
