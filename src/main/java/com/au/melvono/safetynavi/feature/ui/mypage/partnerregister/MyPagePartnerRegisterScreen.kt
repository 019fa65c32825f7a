/*
 * Shows the partnership requests a user has received as a scrollable list, with a fixed
 * description box above it and a close button in the top bar. Each entry shows the partner's icon,
 * name and masked phone number, plus reject and agree buttons that hand that entry's
 * BffPartnership to the caller's callbacks. All data comes in through the UI model, and this
 * screen keeps no state of its own beyond the scroll position. A loading indicator is added while
 * the model reports loading, and an alert dialog is added whenever the model carries a dialog
 * model.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import res.AppColors
import dialog.commonAlertDialog
import divider.CommonDivider
import app.uicommon.ext.iconLabelRes
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.text.TextFormatter
import app.ui.compose.AppTypography
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel

@Composable
fun MyPagePartnerRegisterScreen(
    uiModel: MyPagePartnerRegisterUiModel,
    onClickCloseButton: () -> Unit,
    onClickAgreeButton: (BffPartnership) -> Unit,
    onClickRejectButton: (BffPartnership) -> Unit,
) {
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.partnerRegisterTitle),
                    navigationIcon = painterResource(id = DrawableIds.closeIcon),
                ),
                onNavigationClick = onClickCloseButton,
            )
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                // The top padding comes before the background, so it acts as a margin outside the
                // tinted rounded box. The later padding sits inside the box.
                Box(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .background(colorResource(id = ColorIds.descriptionBackground), RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                ) {
                    Text(text = stringResource(id = StringIds.partnerRegisterDescription))
                }
                ReceiveRequest(
                    list = uiModel.partnershipList,
                    onClickAgreeButton = onClickAgreeButton,
                    onClickRejectButton = onClickRejectButton
                )
            }
        }
    )

    // This is emitted after the Scaffold, outside its content, and only while isLoading is true.
    if (uiModel.isLoading) {
        Surface(color = colorResource(id = AppColors.loadingBackground)) {
            CircularProgressIndicator()
        }
    }

    // The dialog is composed only for a non-null dialog model, so clearing that field from the
    // model removes it.
    if (uiModel.dialogUiModel != null) {
        commonAlertDialog(uiModel = uiModel.dialogUiModel)
    }
}

@Composable
private fun MyPageRegisterButton(
    text: String,
    color: Color,
    onClick: () -> Unit,
) {
    // The border and the label share the caller's colour, while the fill always uses the theme's
    // primary colour. The same button shape therefore serves both reject and agree.
    Button(
        modifier = Modifier
            .padding(top = 20.dp, bottom = 8.dp)
            .height(40.dp)
            .width(136.dp),
        onClick = onClick,
        elevation = null,
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, color),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.primary
        )
    ) {
        Text(
            text = text,
            color = color,
            style = AppTypography.medium14
        )
    }
}

@Composable
private fun ReceivePartner(
    partnership: BffPartnership,
    onClickAgreeButton: (BffPartnership) -> Unit,
    onClickRejectButton: (BffPartnership) -> Unit,
) {
    Column {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image resource is chosen from the partner's icon value through iconLabelRes. An
            // empty content description is passed.
            Image(
                painter = painterResource(id = partnership.partner.icon.iconLabelRes()),
                contentDescription = ""
            )
            Column {
                Text(
                    text = partnership.partner.name,
                    modifier = Modifier.padding(start = 16.dp),
                    style = AppTypography.regular18
                )
                // The number is masked before display, so only its last four digits appear.
                Text(
                    text = partnership.partner.phoneNumber.maskedPhoneNumber(),
                    modifier = Modifier.padding(start = 16.dp),
                    color = colorResource(id = ColorIds.phoneNumberText),
                    style = AppTypography.regular14
                )
            }
        }
        // SpaceBetween pushes the first button, reject, to the left edge and agree to the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Each lambda captures this row's partnership, so the shared callbacks learn which
            // request was tapped.
            MyPageRegisterButton(
                text = stringResource(id = StringIds.rejectButton),
                color = colorResource(id = ColorIds.rejectButton),
                onClick = { onClickRejectButton(partnership) }
            )
            MyPageRegisterButton(
                text =  stringResource(id = StringIds.agreeButton),
                color = colorResource(id = ColorIds.agreeButton),
                onClick = { onClickAgreeButton(partnership) }
            )
        }
    }
}

@Composable
private fun ReceiveRequest(
    list: List<BffPartnership>,
    onClickAgreeButton: (BffPartnership) -> Unit,
    onClickRejectButton: (BffPartnership) -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(top = 12.dp, bottom = 8.dp)
            .fillMaxWidth()
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // For three items, lastIndex is 2, so dividers follow indices 0 and 1 but never the
            // last row. An empty list draws nothing.
            list.forEachIndexed { index, item ->
                ReceivePartner(
                    partnership = item,
                    onClickAgreeButton = onClickAgreeButton,
                    onClickRejectButton = onClickRejectButton
                )
                if (index < list.lastIndex)
                    CommonDivider()
            }
        }
    }
}

// Replaces every character except the last four with '*'.
@Composable
private fun String.maskedPhoneNumber(): String {
    // A string shorter than four characters yields the placeholder text instead. Exactly four
    // characters gives a mask length of 0, and the number is shown unmasked.
    if (this.length < 4) {
        return stringResource(id = StringIds.phoneNumberPlaceholder)
    }
    // For "09012345678" (11 chars), maskLength is 7.
    val maskLength = this.length - 4
    val maskChars = CharArray(maskLength) { '*' }
    val maskedPart = this.toCharArray()
    // This overwrites the first maskLength characters of the copied array, giving "*******5678" in
    // the example.
    System.arraycopy(maskChars, 0, maskedPart, 0, maskLength)

    val maskedPhoneNumber = String(maskedPart)
    // Formatting runs after masking, so the formatter receives the asterisked string rather than
    // the raw number.
    return TextFormatter.formatPhoneNumber(maskedPhoneNumber)
}
