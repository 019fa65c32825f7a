/*
 * Renders the onboarding step where the user types a telephone number and presses next to pass it
 * upward. The field text and its error flags live in saveable local state. Loading and dialog
 * visibility come from the RegisterTelephoneNumberUiModel passed in. The next button hands the
 * current text to onClickNextButton, and the back icon at the top calls onNavigationIconClick. The
 * loading overlay and alert dialog are drawn after the content whenever the model asks for them.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.CommonButton
import dialog.commonAlertDialog
import app.ui.layout.BottomElevatedBox
import app.dialog2.DialogAction
import ui.textfield.CommonTelephoneField
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading

/**
 * Held as a composable lambda value rather than a function, so a caller invokes it directly as
 * icon-button content, as done below. The image, description and tint all come from resources.
 */
internal val navigationIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = DrawableIds.icon),
        contentDescription = stringResource(id = StringIds.navigateBackDescription),
        tint = colorResource(id = ColorIds.tint)
    )
}


/**
 * Static header: a title with extra top padding, then the description text, both taken only from
 * string resources.
 */
@Composable
private fun PageExplanation() {
    Column {
        Text(
            text = stringResource(id = StringIds.registerTelephoneNumberTitle),
            modifier =
                Modifier.padding(
                    start = 16.dp,
                    top = 32.dp
                ),
            style = AppTypography.heading
        )
        Text(
            text = stringResource(id = StringIds.registerTelephoneNumberDescription),
            modifier =
                Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                ),
            style = AppTypography.body
        )
    }
}

@Composable
fun RegisterTelephoneNumberScreen(
    uiModel: RegisterTelephoneNumberUiModel,
    onClickNextButton: (String) -> Unit,
    onNavigationIconClick: () -> Unit
) {
    // rememberSaveable keeps the typed number and both flags through configuration changes and
    // saved-state restoration, so the button state survives rotation.
    var phoneNumber by rememberSaveable { mutableStateOf("") }
    // Only the field's onError callback sets this, and while it is true the next button stays
    // disabled even if text is present.
    var hasTelephoneNumberError by rememberSaveable { mutableStateOf(false) }
    var isDisplayTelephoneErrorMessage by rememberSaveable { mutableStateOf(false) }
    // Once something has been entered, the field keeps showing its validation state
    if (!phoneNumber.isBlank()) {
        isDisplayTelephoneErrorMessage = true
    }
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        IconButton(
            onClick = onNavigationIconClick,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp)
        ) {
            navigationIcon()
        }
        PageExplanation()
        // remember keeps one FocusRequester instance across recompositions, which the field's
        // modifier and the effect below must share.
        val requester = remember { FocusRequester() }
        CommonTelephoneField(
            modifier =
                Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    )
                    .focusRequester(requester),
            value = phoneNumber,
            label = stringResource(id = StringIds.telephoneNumberLabel),
            onValueChange = {
                phoneNumber = it
            },
            shouldShowError = isDisplayTelephoneErrorMessage,
            onError = {
                hasTelephoneNumberError = it
            },
            onFocusEvent = {
            }
        )
        // Keyed on Unit, so it runs once when the screen enters composition, not on each
        // recomposition. It starts after composition is applied, by which time the focusRequester
        // modifier above is attached and the request can reach the field.
        LaunchedEffect(Unit) {
            requester.requestFocus()
        }
        Text(
            text = stringResource(id = StringIds.registerTelephoneNumberNote),
            modifier =
                Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 16.dp
                    )
                    .background(
                        color = colorResource(id = ColorIds.noteBackground),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(
                        horizontal = 16.dp,
                        vertical = 24.dp
                    ),
            style = TextStyle(
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
        // Adds 150dp of empty scrollable space after the note, at the end of the column.
        Spacer(modifier = Modifier.height(150.dp))
    }
    // Placed outside the scrolling Column, so the next button does not move when the content is
    // scrolled.
    BottomElevatedBox(isEnabled = true) {
        // For example, with text "090" and no reported error the button is enabled, while blank or
        // whitespace-only text, or a reported error, disables it. A click passes the raw field
        // text without trimming.
        CommonButton(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 48.dp,
                        vertical = 16.dp
                    ),
            onClick = {
                onClickNextButton.invoke(phoneNumber)
            },
            text = stringResource(id = StringIds.next),
            enabled =
                !hasTelephoneNumberError &&
                    !phoneNumber.isBlank()
        )
    }
    // The overlay stays up for as long as the view model keeps isLoading true.
    if (uiModel.isLoading) {
        composeLoading(loadingUiModel = DialogAction.CancelDialog)
    }
    // A dialog is drawn whenever the model holds a dialog model; it goes away only when the
    // model's callbacks clear that field.
    uiModel.dialogUiModel?.let {
        commonAlertDialog(
            uiModel = it
        )
    }
}
