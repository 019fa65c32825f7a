/*
 * Builds the partner page of My Page in Compose: a Scaffold whose top bar forwards back and
 * overflow taps, over a scrolling column that is filled only while the UI model is Success.
 * PartnerContents picks an alert banner from the registration status and platform, draws the
 * partner card, and adds member and phone rows only for unsupported platforms or registered
 * partners. MyPagePartnerButton below the card picks its label and click handler from a related
 * status check. The open state of the icon-select dialog lives in local remembered state here,
 * while the common dialog and loading overlay are driven entirely by the model, and other taps
 * leave through the callback lambdas.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner

import app.dialog2.DialogAction
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.feature.ui.mypage.user.IconSelectDialog
import dialog.commonAlertDialog
import app.uicommon.ext.iconDescriptionRes
import app.bff.RegisterStatus
import resource.R
import app.text.TextFormatter
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel

/**
 * パートナー画面.
 *
 * @param uiModel UIモデル.
 * @param onPartnerButtonClick パートナーボタンクリック.
 * @param onBackClick バックボタンクリック.
 * @param onPartnershipClick パートナー名横のアイコンクリック.
 * @param onIconSelected アイコン選択時.
 * @param onTemporaryAlertClick 仮登録パートナーアラートクリック.
 * @param onTemporaryPartnerButtonClick 仮登録時のパートナーボタンクリック.
 * @param onActionClick トップバーのアクションボタンクリック.
 */
@Composable
@Suppress("CyclomaticComplexMethod", "ComplexMethod")
internal fun MyPagePartnerScreen(
    uiModel: MyPagePartnerUiModel,
    onPartnerButtonClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onPartnershipClick: (BffPartnership) -> Unit = {},
    onIconSelected: (UserIcon) -> Unit = {},
    onTemporaryAlertClick: () -> Unit = {},
    onTemporaryPartnerButtonClick: () -> Unit = {},
    onActionClick: () -> Unit = {},
) {
    // The scaffold hands its inner padding to the body, and applying it first keeps the scrolling
    // content out from under the top bar.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    stringResource(id = R.string.my_page_partner_title),
                    painterResource(id = R.drawable.ic_navigation),
                ),
                onNavigationClick = onBackClick,
            ) {
                // Passed as the trailing action content of the top bar; the MoreVert icon has no
                // content description, so the button only reports the tap through onActionClick.
                IconButton(onClick = onActionClick) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = null,
                    )
                }
            }
        },
        backgroundColor = colorResource(id = R.color.screen_background),
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .background(MaterialTheme.colors.surface),
        ) {
            // Any model other than Success leaves this column empty, so only the top bar and
            // background are visible.
            if (uiModel is MyPagePartnerUiModel.Success) {
                // Because remember sits inside this branch, the flag leaves composition when the
                // model stops being Success and starts again as false when Success returns.
                var isShowIconSelectDialog by remember { mutableStateOf(false) }
                // The card's edit button only raises the local flag; the dialog itself is composed
                // further down in this scope.
                PartnerContents(
                    uiModel = uiModel,
                    onIconClick = {
                        isShowIconSelectDialog = true
                    },
                    onPartnershipClick = onPartnershipClick,
                    onTemporaryAlertClick = onTemporaryAlertClick,
                )
                // Centering works because this call runs inside the Column scope; the button sits
                // below the card and the optional information rows.
                MyPagePartnerButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 12.dp),
                    partnership = uiModel.partnership,
                    onTemporaryClick = onTemporaryPartnerButtonClick,
                    onClick = onPartnerButtonClick,
                )
                // The dialog opens on the partner's current icon; a selection is reported through
                // onIconSelected before the flag is cleared, while dismissal clears it without
                // reporting anything.
                if (isShowIconSelectDialog) {
                    IconSelectDialog(
                        icon = uiModel.partnership.partner.icon,
                        onDismiss = { isShowIconSelectDialog = false },
                        onSelect = {
                            onIconSelected(it)
                            isShowIconSelectDialog = false
                        },
                    )
                }
                // 共通ダイアログ
                if (uiModel.dialog != null) {
                    // Composed on every recomposition while the model holds a dialog, so removing
                    // it from the model is what hides it.
                    commonAlertDialog(uiModel.dialog)
                }
                // ローディング表示
                if (uiModel.isLoading) {
                    // Shown for as long as isLoading is true, always with the fixed CancelDialog
                    // action rather than a value from the model.
                    composeLoading(loadingUiModel = DialogAction.CancelDialog)
                }
            }
        }
    }
}

/**
 * パートナーボタン.
 *
 * @param modifier モディファイア.
 * @param partnership パートナー情報.
 * @param onTemporaryClick 仮登録時のクリックイベント.
 * @param onClick クリックイベント.
 */
@Composable
@Suppress("MagicNumber")
private fun MyPagePartnerButton(
    modifier: Modifier = Modifier,
    partnership: BffPartnership,
    onTemporaryClick: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // Both conditions must hold. For example, an unsupported platform in TEMPORARY status gives
    // false here, so the button shows the normal label and calls onClick, even though
    // PartnerContents shows the V1 alert for that same partnership.
    val isTemporary = BffPlatform.isSupported(partnership.partner.platform) &&
        partnership.registerStatus == RegisterStatus.TEMPORARY
    // The handler is chosen at composition, so it switches as soon as a new partnership arrives.
    // The button keeps a fixed 288 by 48 dp size with 24 dp corners, which makes its ends fully
    // round.
    Button(
        onClick = if (isTemporary) onTemporaryClick else onClick,
        modifier = modifier
            .size(width = 288.dp, height = 48.dp),
        elevation = null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = Color.Black,
        ),
        shape = RoundedCornerShape(24.dp),
        border = BorderStroke(1.dp, colorResource(id = R.color.partner_button_content)),
    ) {
        // The icon and label sit side by side, with 12 dp of padding before the label.
        Row {
            Image(
                painter = painterResource(id = R.drawable.ic_partner_button),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp),
            )
            Text(
                text = stringResource(
                    id = if (isTemporary) {
                        // Chosen by the same isTemporary flag as the click handler, so the label
                        // always matches the action that runs.
                        R.string.my_page_partner_button_temporary
                    } else {
                        R.string.my_page_partner_button
                    },
                ),
                modifier = Modifier
                    .padding(start = 12.dp),
                color = colorResource(id = R.color.partner_button_content),
                style = AppTypography.medium16,
            )
        }
    }
}

/**
 * パートナー情報のフィールド.
 *
 * @param modifier モディファイア.
 * @param partnership パートナー情報.
 * @param onIconClick アイコン編集ボタンクリック.
 * @param onPartnershipClick パートナー名横のアイコンクリック.
 */
@Composable
@Suppress("MagicNumber")
private fun PartnerInfoField(
    modifier: Modifier = Modifier,
    partnership: BffPartnership,
    onIconClick: () -> Unit,
    onPartnershipClick: (BffPartnership) -> Unit,
) {
    // The background uses the same 16 dp rounded shape as the card, so the fill does not show
    // outside the rounded corners.
    Card(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface, RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        elevation = 14.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // The Box stacks the edit button over the 120 dp icon, and aligns it to the bottom-end
            // corner of the icon.
            Box(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 16.dp)
                    .align(Alignment.CenterHorizontally),
            ) {
                // The drawable comes from the partner's UserIcon through the iconDescriptionRes
                // extension, so a changed icon in the model redraws here.
                Image(
                    painter = painterResource(partnership.partner.icon.iconDescriptionRes()),
                    contentDescription = "",
                    modifier = Modifier
                        .size(120.dp),
                )
                // アイコン編集ボタン
                IconButton(
                    onClick = onIconClick,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .background(colorResource(id = R.color.icon_edit_background), CircleShape)
                        .border(1.dp, MaterialTheme.colors.surface, CircleShape)
                        .size(32.dp),
                ) {
                    // The pencil icon has no content description; the 32 dp circular button gets
                    // its fill color and a 1 dp surface-colored ring from the modifiers above.
                    Icon(
                        imageVector = Icons.Default.Edit,
                        contentDescription = null,
                    )
                }
            }
            // Centering the row centers the name together with the partnership icon after it.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 32.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 24 dp start padding equals the 8 dp gap plus the 16 dp icon on the right, so
                // the name itself stays centered in the card.
                Text(
                    modifier = Modifier.padding(start = 24.dp),
                    text = partnership.partner.name,
                    style = AppTypography.medium18,
                )
                // Only this 16 dp icon is clickable, and it passes the whole partnership to the
                // callback rather than just the partner.
                Icon(
                    painter = painterResource(id = R.drawable.ic_partnership),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(16.dp)
                        .clickable { onPartnershipClick(partnership) },
                )
            }
        }
    }
}

/**
 * アラート.
 *
 * @param modifier モディファイア.
 * @param onClick ボタンクリック.
 */
@Composable
@Suppress("MagicNumber", "NewApi")
private fun TemporaryPartnerAlert(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The banner spans the full width; the text column takes weight 1f, so it gets whatever width
    // the arrow button leaves.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.alert_background)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title and message stack inside 12 dp of padding.
        Column(
            modifier = Modifier
                .padding(12.dp)
                .weight(1f),
        ) {
            Text(
                text = stringResource(id = R.string.my_page_partner_temporary_alert_title),
                color = colorResource(id = R.color.alert_text),
                style = AppTypography.bold16,
            )
            Text(
                text = stringResource(id = R.string.my_page_partner_temporary_alert_message),
                color = colorResource(id = R.color.alert_text),
                style = AppTypography.regular14,
            )
        }
        // The arrow button is the banner's only tap target, and its background matches the banner
        // color, so only the black border outlines it.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.padding(16.dp),
            shape = RoundedCornerShape(24.dp),
            border = BorderStroke(1.dp, Color.Black),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = colorResource(id = R.color.alert_background),
                contentColor = colorResource(id = R.color.alert_text),
            ),
        ) {
            Icon(
                imageVector = Icons.Default.ArrowForward,
                contentDescription = null,
            )
        }
    }
}

/**
 * アラート.
 *
 * @param modifier モディファイア.
 */
@Composable
@Suppress("MagicNumber")
private fun RequestedPartnerAlert(
    modifier: Modifier = Modifier,
) {
    // Same look as the temporary banner, but with no button, so the user cannot act on it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.alert_background))
            .padding(12.dp),
    ) {
        Text(
            text = stringResource(id = R.string.my_page_partner_requested_alert_title),
            color = colorResource(id = R.color.alert_text),
            style = AppTypography.bold16,
        )
        Text(
            text = stringResource(id = R.string.my_page_partner_requested_alert_message),
            color = colorResource(id = R.color.alert_text),
            style = AppTypography.regular14,
        )
    }
}

/**
 * Banner for a TEMPORARY partnership whose platform BffPlatform.isSupported rejects; it has the
 * same layout as RequestedPartnerAlert but uses its own title and message strings.
 */
@Composable
@Suppress("MagicNumber")
private fun RequestedPartnerV1Alert(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.alert_background))
            .padding(12.dp),
    ) {
        Text(
            text = stringResource(id = R.string.my_page_partner_requested_v1_alert_title),
            color = colorResource(id = R.color.alert_text),
            style = AppTypography.bold16,
        )
        Text(
            text = stringResource(id = R.string.my_page_partner_requested_v1_alert_message),
            color = colorResource(id = R.color.alert_text),
            style = AppTypography.regular14,
        )
    }
}

/**
 * パートナー情報の行.
 *
 * @param label ラベル.
 * @param text 値.
 */
@Composable
@Suppress("MagicNumber", "LongMethod")
private fun PartnerInformationRow(
    label: String,
    text: String?,
) {
    // The label keeps its natural width plus 16 dp of end padding, and the value takes the rest of
    // the row, aligned to the end.
    Row(
        modifier = Modifier
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier
                .padding(
                    end = 16.dp,
                )
                .wrapContentWidth(),
            text = label,
            color = Color.Black,
            style = AppTypography.informationLabel,
        )
        // A null value is replaced by the placeholder string, so the row never shows an empty
        // value cell.
        Text(
            modifier = Modifier
                .weight(1f),
            text = text ?: stringResource(R.string.my_page_partner_information_empty),
            color = colorResource(id = R.color.information_value_text),
            textAlign = TextAlign.End,
            style = AppTypography.informationValue,
        )
    }
}

/**
 * パートナーコンテンツ.
 *
 * @param modifier モディファイア.
 * @param uiModel UIモデル.
 * @param onIconClick アイコン編集ボタンクリック.
 * @param onPartnershipClick パートナー名横のアイコンクリック.
 * @param onTemporaryAlertClick 仮登録パートナーアラートクリック.
 */
@Composable
@Suppress("MagicNumber", "LongMethod", "UnusedPrivateMember", "CyclomaticComplexMethod", "LongParameterList")
private fun PartnerContents(
    modifier: Modifier = Modifier,
    uiModel: MyPagePartnerUiModel.Success,
    onIconClick: () -> Unit = {},
    onPartnershipClick: (BffPartnership) -> Unit = {},
    onTemporaryAlertClick: () -> Unit = {},
) {
    // Every branch below reads this one partnership, so the banner, card and rows all stay
    // consistent with the same model.
    val partnership = uiModel.partnership
    // The banner sits outside the padded inner column, so it spans the full width edge to edge.
    Column {
        // No banner appears unless the status is TEMPORARY.
        if (partnership.registerStatus == RegisterStatus.TEMPORARY) {
            when {
                // The branches are checked in order, so MAMORINO gets the tappable alert before
                // the support check runs; an unsupported platform gets the V1 alert, and any other
                // platform gets the plain requested alert.
                partnership.partner.platform == BffPlatform.MAMORINO -> TemporaryPartnerAlert(
                    onClick = onTemporaryAlertClick,
                )

                !BffPlatform.isSupported(partnership.partner.platform) -> RequestedPartnerV1Alert()
                else -> RequestedPartnerAlert()
            }
        }
        // The modifier parameter applies to this inner column, not to the banner above it.
        Column(
            modifier = modifier
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
        ) {
            PartnerInfoField(
                modifier = Modifier
                    .padding(bottom = 16.dp),
                partnership = partnership,
                onIconClick = onIconClick,
                onPartnershipClick = onPartnershipClick,
            )

            // For example, an unsupported platform shows the rows in any status, while a supported
            // platform shows them only when REGISTERED; supported plus TEMPORARY hides them.
            val isNotSupportedOrRegistered = !BffPlatform.isSupported(partnership.partner.platform) ||
                partnership.registerStatus == RegisterStatus.REGISTERED
            if (isNotSupportedOrRegistered) {
                PartnerInformationRow(
                    stringResource(id = R.string.my_page_partner_member_label),
                    stringResource(
                        when {
                            // The checks run in order, so the first true flag wins; a partnership
                            // that is both duplicate and smartpass shows the duplicate text, and
                            // none of the three flags gives the none text.
                            partnership.isDuplicateMember -> R.string.my_page_partner_member_duplicate
                            partnership.isSmartpassMember -> R.string.my_page_partner_member_smartpass
                            partnership.isMember -> R.string.my_page_partner_member
                            else -> R.string.my_page_partner_member_none
                        },
                    ),
                )

                // The divider separates the member row from the phone row, and both appear only
                // under the same condition.
                Divider()
                // The phone number goes through TextFormatter; a null result falls back to the
                // row's placeholder text.
                PartnerInformationRow(
                    stringResource(id = R.string.my_page_partner_phone_label),
                    with(TextFormatter) { partnership.partner.phoneNumber.formatPhoneNumberOrNull() },
                )
            }
        }
    }
}
