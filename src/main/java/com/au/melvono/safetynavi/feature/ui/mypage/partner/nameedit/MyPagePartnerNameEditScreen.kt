/*
 * Compose screen for editing a partner's nickname, driven by a uiModel and reporting back only
 * through onBack and onNameChange. The typed name, a has-typed flag and the text field's reported
 * flag live in local saveable state, not in the uiModel. The submit button's enabled state
 * combines that reported flag with a non-blank check on the text. AccountNameRow, when an account
 * name exists, lets the user copy that name into the field. The loading overlay and alert dialog
 * are composed after the form, so they draw on top of it.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit

import app.dialog2.DialogAction
import dialog.commonAlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.layout.BottomElevatedBox
import app.ui2.CommonButton
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import ui.textfield.CommonTextField
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading

@Composable
fun MyPageNameEditScreen(
    uiModel: MyPagePartnerNameEditUiModel,
    onBack: () -> Unit = {},
    onNameChange: (String) -> Unit = {},
) {
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(StringIds.string_mypage_partner_nickname_edit_title),
                    navigationIcon = painterResource(DrawableIds.ic_back)
                ),
                onNavigationClick = onBack
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val partner = uiModel.partner.partner
            val accountName = partner.accountName
            // Starts empty, so the current partner name appears only as the placeholder. Because
            // of this, the button stays off until the user types or copies a name.
            // rememberSaveable keeps the text across configuration changes.
            var name by rememberSaveable {
                mutableStateOf("")
            }
            // Only ever set to true, never back to false. This means the field's required marker
            // shows only after the first edit, not on an untouched form.
            var isEdited by rememberSaveable {
                mutableStateOf(false)
            }
            var disabled by rememberSaveable {
                mutableStateOf(false)
            }
            val focusRequester = remember { FocusRequester() }
            // The row is shown only when accountName is non-null. Tapping its icon replaces any
            // typed text with the account name.
            accountName?.let { accountName ->
                AccountNameRow(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 20.dp,
                        end = 16.dp
                    ),
                    name = accountName
                ) {
                    name = accountName
                }
            }

            // The Unit key makes the effect run once when the screen first enters composition, not
            // on each recomposition. By then the focusRequester is attached through the modifier
            // below, so the field gets focus and the keyboard can open right away.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }

            // Input is capped at 12 characters. The trailing lambda's value is stored in disabled,
            // and that value then gates the button.
            CommonTextField(
                modifier = Modifier
                    .padding(16.dp)
                    .focusRequester(focusRequester),
                text = name,
                placeHolderText = partner.name,
                maxLength = 12,
                isRequired = isEdited,
                onValueChange = { nickname ->
                    name = nickname
                },
                onChangeText = {
                    isEdited = true
                }
            ) { enabled ->
                disabled = enabled
            }
            // Both conditions must hold for the button to be enabled. For example, "  " fails
            // isNotBlank and keeps it off, while " Ann " passes.
            BottomElevatedBox(isEnabled = true) {
                CommonButton(
                    modifier = Modifier
                        .padding(horizontal = 48.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    text = stringResource(StringIds.string_mypage_partner_nickname_edit_button_title),
                    enabled = !disabled && name.isNotBlank()
                ) {
                    // The text is passed as typed, without trimming, so leading and trailing
                    // spaces reach the caller.
                    onNameChange(name)
                }
            }
        }
        // Both overlays depend only on the uiModel, so the caller shows and hides them by emitting
        // new models.
        if (uiModel.isLoading) {
            composeLoading(loadingUiModel = DialogAction.ShowToast)
        }
        uiModel.dialogUiModel?.let {
            commonAlertDialog(uiModel = it)
        }
    }
}

/**
 * Shows a label above the account name, followed by a 16dp edit icon that is the only clickable
 * part of the row. The icon's contentDescription is empty.
 */
@Composable
private fun AccountNameRow(
    modifier: Modifier = Modifier,
    name: String,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        androidx.compose.material.Text(
            text = stringResource(StringIds.string_mypage_user_id_label),
            color = colorResource(ColorIds.color_BABABA),
            style = AppTypography.regular14
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            androidx.compose.material.Text(
                text = name,
                color = colorResource(ColorIds.color_555555),
                style = AppTypography.regular16
            )
            Image(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(16.dp)
                    .clickable {
                        onClick.invoke()
                    },
                painter = painterResource(id = DrawableIds.ic_edit),
                contentDescription = ""
            )
        }
    }
}
