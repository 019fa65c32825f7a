/*
 * Renders a form screen for entering a partner's name and telephone number, with a top bar for
 * back and close and a Next button pinned at the bottom. All state is hoisted. Every field reads
 * from RegisterPartnerInformationUiModel, and each edit is reported through onChangeUiModel as a
 * copy of that model, so the caller must pass the new model back in for the text to change. The
 * Next button is enabled only when isPartnerInfoValid accepts the current model. The loading
 * indicator and the alert dialog are likewise driven by fields of the model.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister

import app.dialog2.DialogAction
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.ui.layout.BottomElevatedBox
import app.ui2.CommonButton
import dialog.commonAlertDialog
import ui.textfield.CommonTelephoneField
import ui.textfield.CommonTextField
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
private fun PageTitle() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringIds.partnerInformationTitle),
            modifier = Modifier.padding(top = 24.dp, bottom = 20.dp),
            style = AppTypography.bold24
        )
        Text(
            text = stringResource(StringIds.partnerInformationDescription)
        )
    }
}

/**
 * Gives the name and telephone sections the same heading colour and text style.
 */
@Composable
private fun RegisterCategory(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text, modifier = modifier,
        color = colorResource(id = ColorIds.categoryText),
        style = AppTypography.medium16
    )
}

@Composable
private fun RegisterPartnerInformationContents(
    modifier: Modifier = Modifier,
    uiModel: RegisterPartnerInformationUiModel,
    onChangeUiModel: (RegisterPartnerInformationUiModel) -> Unit,
    onClickNextButton: () -> Unit
) {
    // This scroll state is shared by the column and the telephone field's onClickNext handler,
    // which scrolls the same column to its end.
    val scrollState = rememberScrollState()
    // The scope is tied to this composition, so a pending scroll is cancelled if the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 圖片與文字
        Image(
            painter = painterResource(id = DrawableIds.headerImage),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally)
        )
        PageTitle()

        // 名字
        RegisterPartnerName(
            modifier = Modifier.padding(top = 32.dp),
            partnerName = uiModel.partnerName,
            onValueChange = { onChangeUiModel(uiModel.copy(partnerName = it)) }
        )
        // 電話號碼
        RegisterPartnerTelephone(
            modifier = Modifier.padding(top = 32.dp, bottom = 104.dp),
            telephone = uiModel.partnerTelephoneNumber,
            onValueChange = { onChangeUiModel(uiModel.copy(partnerTelephoneNumber = it)) },
            onClickNext = {
                scope.launch {
                    // Pauses 200 ms before scrolling. Because maxValue is read only after the
                    // pause, it reflects the layout at that moment, not the layout when the user
                    // pressed next.
                    delay(200)
                    // The 104 dp bottom padding on the telephone block counts toward the
                    // scrollable height, so scrolling to maxValue also reveals that empty space
                    // below the field.
                    scrollState.animateScrollTo(scrollState.maxValue)
                }
            }
        )
    }
    // The enabled flag is recomputed from uiModel on every recomposition, so the button follows
    // each accepted edit.
    BottomElevatedBox(isEnabled = true) {
        // 下一步按鈕
        CommonButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp, vertical = 16.dp),
            text = stringResource(id = StringIds.next),
            enabled = uiModel.isPartnerInfoValid(),
            onClick = { onClickNextButton() }
        )
    }
}

/**
 * Public entry point. The caller handles navigation (back, close, next) and model updates; this
 * function only lays out the screen.
 */
@Composable
fun RegisterPartnerInformationScreen(
    uiModel: RegisterPartnerInformationUiModel,
    onChangeUiModel: (RegisterPartnerInformationUiModel) -> Unit,
    onClickNextButton: () -> Unit,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit
) {
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.registerPartnerTitle),
                    navigationIcon = painterResource(id = DrawableIds.back)
                ),
                onNavigationClick = onBackButtonClick,
                actions = {
                    IconButton(
                        onClick = onCloseButtonClick
                    ) {
                        // close (X) icon
                        Icon(
                            painter = painterResource(id = DrawableIds.close),
                            contentDescription = null
                        )
                    }
                }
            )
        }
    ) { innerPadding ->
        RegisterPartnerInformationContents(
            modifier = Modifier.padding(innerPadding),
            uiModel = uiModel,
            onChangeUiModel = onChangeUiModel,
            onClickNextButton = onClickNextButton
        )
        // The loading indicator is shown only while the model's isLoading is true. It is drawn in
        // addition to the form, not in place of it.
        if (uiModel.isLoading) {
            composeLoading(loadingUiModel = DialogAction.CancelDialog)
        }
        // The alert stays on screen for as long as dialogUiModel is non-null, so the caller has to
        // set that field to null to remove it.
        uiModel.dialogUiModel?.let {
            commonAlertDialog(uiModel = it)
        }
    }
}

@Composable
private fun RegisterPartnerName(
    modifier: Modifier = Modifier,
    partnerName: String,
    onValueChange: (String) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RegisterCategory(
            modifier = Modifier.padding(bottom = 20.dp),
            text = stringResource(id = StringIds.partnerNameCategory)
        )
        // Errors stay hidden until the field is first edited. rememberSaveable keeps that
        // state across configuration changes, so errors don't hide again after a rotation.
        var fieldHasLostFocused by rememberSaveable { mutableStateOf(false) }
        // The flag is passed as isRequired, so the required-field error appears only after the
        // first edit. The 12-character maxLength matches the 12-character limit in
        // isPartnerInfoValid, so typed input cannot exceed what the validator allows.
        CommonTextField(
            text = partnerName,
            placeHolderText = stringResource(id = StringIds.partnerNamePlaceholder),
            onValueChange = { fieldHasLostFocused = true },
            maxLength = 12,
            onChangeText = onValueChange,
            isRequired = fieldHasLostFocused,
            onError = {}
        )
    }
}

@Composable
private fun RegisterPartnerTelephone(
    modifier: Modifier = Modifier,
    telephone: String,
    onValueChange: (String) -> Unit,
    onClickNext: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RegisterCategory(
            modifier = Modifier.padding(bottom = 20.dp),
            text = stringResource(id = StringIds.partnerTelephoneCategory)
        )
        // Unlike the name field, this flag is also turned on during composition whenever the
        // number is non-blank, so a prefilled number shows errors right away.
        var fieldHasLostFocused by rememberSaveable { mutableStateOf(false) }
        if (!telephone.isNullOrBlank()) {
            // Nothing in this function sets the flag back to false, so errors stay visible even
            // after the number is cleared.
            fieldHasLostFocused = true
        }
        CommonTelephoneField(
            value = telephone,
            label = stringResource(id = StringIds.partnerTelephoneLabel),
            onValueChange = onValueChange,
            shouldShowError = fieldHasLostFocused,
            onError = {},
            onFocusEvent = {}
        )
    }
}

/**
 * Decides whether Next is enabled. The name must be non-blank and at most 12 characters, so "Ann"
 * passes, while "   " and a 13-character name fail. The telephone number must be made of digits
 * only and be exactly 11 characters long, so "09012345678" passes, while "090-1234-5678" fails the
 * digit check and "0901234567" fails the length check.
 */
private fun RegisterPartnerInformationUiModel.isPartnerInfoValid(): Boolean {
    val nameValid =
        !partnerName.isNullOrBlank() && !partnerName.isEmpty() && partnerName.length <= 12
    val gmailValid = !partnerTelephoneNumber.isNullOrBlank() &&
            TextUtils.isDigitsOnly(partnerTelephoneNumber) &&
            partnerTelephoneNumber.length == 11
    // Both checks must pass. A valid name with a 10-digit number still leaves the button disabled.
    val canNext = nameValid && gmailValid
    return canNext
}
