/*
 * Shows the result of searching for a smartphone partner as a stateless screen driven by
 * ConfirmationSmartphoneState. On Success each found user gets a FoundUser block; on NotMember, a
 * not-found message and a back button; any other state draws an empty column. The loading overlay
 * is always passed the state's loadingUiModel. The alert dialog appears only when a Success state
 * holds one, so register failures surface there.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.partnership.BffUserSearch
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.ui2.CommonButton
import app.uicommon.ext.iconLabelRes
import com.au.melvono.safetynavi.uicommon.user.UserSearchInputArg
import dialog.commonAlertDialog
import res.DrawableIds

/**
 * The smartphone partner found for the number or token: each found user with a register button
 * (or a note when already a partner), or the not-found page. Loading and search errors show as
 * the state's loading dialog.
 */
@Composable
fun RegisterPartnerConfirmationSmartphoneScreen(
    uiState: ConfirmationSmartphoneState,
    userSearchInput: UserSearchInputArg,
    onBack: () -> Unit,
    onNavigateToReturn: () -> Unit,
    onRegister: (BffUserSearch) -> Unit,
) {
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.registerPartnerTitle),
                    navigationIcon = painterResource(id = DrawableIds.back),
                ),
                onNavigationClick = onBack,
            ) {
                // The close icon calls onNavigateToReturn, separate from the back arrow's onBack.
                IconButton(onClick = onNavigateToReturn) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(16.dp)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Any other state, such as Loading or Error, falls to else and leaves the column
            // empty; what it shows comes from the overlay below.
            when (uiState) {
                is ConfirmationSmartphoneState.Success -> uiState.userSearchList.forEach { found ->
                    FoundUser(found, userSearchInput, onRegister)
                }
                ConfirmationSmartphoneState.NotMember -> {
                    Text(text = stringResource(id = StringIds.partnerNotFoundMessage), style = AppTypography.bold24)
                    // The not-found page's button goes back like the top bar's back arrow.
                    CommonButton(text = stringResource(id = StringIds.back), onClick = onBack)
                }
                else -> Unit
            }
        }
        // Called for every state, so whether the overlay shows depends on loadingUiModel alone.
        composeLoading(loadingUiModel = uiState.loadingUiModel)
        (uiState as? ConfirmationSmartphoneState.Success)?.dialogUiModel?.let { commonAlertDialog(uiModel = it) }
    }
}

/**
 * Emits its parts straight into the caller's Column, so they take its 16dp spacing and centring; a
 * list of two users gives two such runs back to back.
 */
@Composable
private fun FoundUser(found: BffUserSearch, userSearchInput: UserSearchInputArg, onRegister: (BffUserSearch) -> Unit) {
    Image(
        painter = painterResource(id = found.user.icon.iconLabelRes()),
        contentDescription = null,
        modifier = Modifier.size(120.dp),
    )
    // A user without a name shows an empty line.
    Text(text = found.user.name.orEmpty(), style = AppTypography.bold24)
    // The number is only known for a phone-number search; a token search shows no number.
    if (userSearchInput is UserSearchInputArg.PhoneNumber) {
        Text(text = userSearchInput.phoneNumber)
    }
    // A user who is already a partner is shown without a register button.
    if (found.partner != null) {
        Text(text = stringResource(id = StringIds.registerPartnerErrorTitle))
    } else {
        // Passes the whole search result up, so the view model can use both the user and the
        // search input.
        CommonButton(text = stringResource(id = StringIds.registerButtonText), onClick = { onRegister(found) })
    }
}
