/*
 * Renders a name-edit screen with a top bar whose navigation icon calls onNavigationClick, one
 * text field for the new name, and a submit button that hands the typed name to onConfirm. The
 * typed text, a touched flag and the field's error flag are kept with rememberSaveable inside the
 * Scaffold content, so they survive configuration changes. Loading and alert state come only from
 * uiModel and are drawn after the form. The caller decides what navigation and confirmation do.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit

import app.dialog2.DialogAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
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
import app.ui2.CommonButton
import dialog.commonAlertDialog
import app.ui.layout.BottomElevatedBox
import app.ui.compose.composeLoading
import res.DrawableIds
import app.res.StringIds
import ui.textfield.CommonTextField
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel

@Composable
fun MyPageNameEditScreen(
    uiModel: MyPageUserNameEditUiModel,
    onNavigationClick: () -> Unit = {},
    onConfirm: (name: String) -> Unit = {}
) {
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(StringIds.nameEditTitle),
                    navigationIcon = painterResource(DrawableIds.navigationIcon)
                ),
                onNavigationClick = onNavigationClick
            )
        }
    ) { paddingValues ->
        var name by rememberSaveable { mutableStateOf("") }
        // Stays false until the first text change, so the required check passed as isRequired is
        // off while the field is still untouched and empty.
        var isChecked by rememberSaveable { mutableStateOf(false) }
        // Holds the value reported by the field's onError callback; the submit button is enabled
        // only while this is false.
        var isEnabled by rememberSaveable { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }

        // 포커스 요청
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once when this content enters composition, after the text
            // field below has attached this requester.
            focusRequester.requestFocus()
        }

        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The field is always shown; the user's name, if set, becomes the label; the input
            // starts empty.
            (uiModel.user.name ?: "").let { userName ->
                CommonTextField(
                    modifier = Modifier
                        .padding(12.dp)
                        .focusRequester(focusRequester),
                    text = name,
                    placeHolderText = userName,
                    onChangeText = { isChecked = true },
                    maxLength = 12,
                    onValueChange = { name = it },
                    isRequired = isChecked,
                    onError = { isEnabled = it }
                )
            }
            
            BottomElevatedBox(isEnabled = true) {
                CommonButton(
                    modifier = Modifier
                        .padding(horizontal = 48.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    text = stringResource(StringIds.nameEditSubmit),
                    enabled = !isEnabled && name.isNotBlank(),
                    onClick = {
                        onConfirm(name)
                    }
                )
            }
        }

        /////////loading/////////////////////////////
        if (uiModel.isLoading) {
            // Placed after the Column so it is drawn over the form while uiModel.isLoading is
            // true.
            composeLoading(loadingUiModel = DialogAction.CancelDialog)
        }


        // A non-null dialogUiModel shows the alert, and it stays until the uiModel supplies null
        // again.
        uiModel.dialogUiModel?.let {
            commonAlertDialog(it)
        }
    }
}
