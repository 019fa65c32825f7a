/*
 * Renders a Compose screen that collects a partner's smartphone telephone number. The public
 * screen composable holds no model state of its own: each edit produces a copied UI model that
 * goes to onChangeUiModel, so the caller must keep the model and pass the new one back or the
 * field will not change. The contents composable focuses the telephone field once on entry and
 * passes focus changes up to set whether the next button is enabled. The telephone field keeps its
 * own saved flag that controls error display.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.DrawableIds
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography
import app.ui.layout.BottomElevatedBox
import app.ui2.CommonButton
import ui.textfield.CommonTelephoneField

/**
 * Top bar, back and close actions and the next button are all wired to caller callbacks; nothing
 * here navigates by itself.
 */
@Composable
fun RegisterPartnerInformationSmartphoneScreen(
    uiModel: RegisterPartnerInformationSmartphoneUiModel,
    onChangeUiModel: (RegisterPartnerInformationSmartphoneUiModel) -> Unit,
    onClickNextButton: () -> Unit,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.screenTitle),
                    navigationIcon = painterResource(id = DrawableIds.backIcon),
                ),
                onNavigationClick = onBackButtonClick,
            ) {
                // Sits in the top bar's trailing slot, beside the back navigation icon.
                IconButton(
                    onClick = onCloseButtonClick,
                    content = {
                        Icon(
                            imageVector = Icons.Rounded.Cancel,
                            contentDescription = null,
                        )
                    },
                )
            }
        },
    ) {
        // Applies the Scaffold's padding so the content starts below the top bar.
        Box(
            modifier = Modifier.padding(paddingValues = it),
            contentAlignment = Alignment.TopStart,
        ) {
            // The telephone field's focus callback writes to this local, and the next button reads
            // it to set its enabled state.
            var isTelephoneFocused = false
            RegisterPartnerInformationContents(
                uiModel = uiModel,
                onChangeUiModel = onChangeUiModel,
                onFocusChanged = { isTelephoneFocused = it },
            )
            // The next button is enabled only when isTelephoneFocused is false.
            BottomElevatedBox(isEnabled = true) {
                CommonButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp, vertical = 16.dp),
                    text = stringResource(id = StringIds.nextButtonLabel),
                    enabled = !isTelephoneFocused,
                    onClick = { onClickNextButton() },
                )
            }
        }
    }
}

@Composable
private fun RegisterPartnerInformationContents(
    modifier: Modifier = Modifier,
    uiModel: RegisterPartnerInformationSmartphoneUiModel,
    onChangeUiModel: (RegisterPartnerInformationSmartphoneUiModel) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
) {
    // Remembered so the same requester stays attached to the field across recompositions.
    val telephoneFocusRequester = remember { FocusRequester() }
    // The Unit key makes this run once, when the contents enter composition, not on every edit. It
    // runs after composition, so the focusRequester modifier on the field is already attached.
    LaunchedEffect(Unit) {
        telephoneFocusRequester.requestFocus()
    }
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = StringIds.contentsHeading),
            modifier = Modifier.padding(top = 32.dp, bottom = 20.dp),
            style = AppTypography.bold24,
        )
        Text(
            text = stringResource(id = StringIds.contentsDescription),
            style = AppTypography.regular16,
        )
        // Each edit builds a copy of the model with only the telephone number replaced, keeping
        // every other field of the model.
        RegisterPartnerTelephone(
            modifier = Modifier
                .padding(top = 16.dp)
                .focusRequester(telephoneFocusRequester),
            value = uiModel.partnerTelephoneNumber,
            onValueChange = {
                val newUiModel = uiModel.copy(partnerTelephoneNumber = it)
                onChangeUiModel(newUiModel)
            },
            onFocusChanged = onFocusChanged,
            onImeAction = {},
        )
    }
}

@Composable
private fun RegisterPartnerTelephone(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onImeAction: () -> Unit,
) {
    // rememberSaveable keeps the flag across activity recreation, so error display does not reset
    // on rotation.
    var isErrorShown by rememberSaveable { mutableStateOf(value = false) }
    // Stays true once a number has been entered
    if (!value.isBlank()) {
        isErrorShown = true
    }
    // Errors are hidden until the first non-blank input. For example, "" leaves shouldShowError
    // false, typing "0" sets it true, and clearing back to "" still shows errors.
    CommonTelephoneField(
        modifier = modifier,
        value = value,
        label = stringResource(id = StringIds.telephoneLabel),
        onValueChange = onValueChange,
        shouldShowError = isErrorShown,
        onError = {},
        onFocusEvent = {},
    )
}
