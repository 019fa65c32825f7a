/*
 * Renders the timer notification settings top screen: a top bar with back navigation, then either
 * the registered settings or an FAQ card, followed by an add button and an inquiry button. The
 * caller supplies a TimerTopUiState and event lambdas, and the list, its alert dialog and the FAQ
 * icon appear only for SuccessState. The loading overlay is drawn for every state from
 * uiModel.loadingUiModel. The FAQ dialog is the only state kept here, as a remembered flag the top
 * bar icon sets and the dialog's dismiss callbacks clear. Each row passes its BffTimerSetting back
 * through the caller's callbacks, so the screen itself never changes any setting.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.information.compose.InformationSettingAddButton
import app.information.compose.InformationSettingRow
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import dialog.commonAlertDialog
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel

/**
 * Apart from the FAQ dialog flag, everything shown comes from uiModel, so the caller must pass a
 * new state after each callback before a change becomes visible.
 */
@Composable
fun InformationTimerTopScreen(
    onAppBarBackButtonClick: () -> Unit,
    onChangeNotificationSwitch: (BffTimerSetting) -> Unit,
    onInformationSettingDetailButtonClick: (BffTimerSetting) -> Unit,
    onInformationSettingAddButtonClick: () -> Unit,
    uiModel: TimerTopUiState,
) {
    // remember keeps the flag across recompositions but not across activity recreation, so an open
    // FAQ dialog closes after, for example, a rotation.
    val isFaqDialogShown = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.timerTopTitle),
                    navigationIcon = painterResource(id = DrawableIds.backIcon)
                ),
                onNavigationClick = onAppBarBackButtonClick,
                actions = {
                    if (uiModel is TimerTopUiState.SuccessState) {
                        // The FAQ icon shows only when settings exist, because an empty list
                        // already shows the same heading and body inline through FaqContents.
                        if (uiModel.informationList.isNotEmpty()) {
                            // Setting the flag recomposes the Scaffold body, which then shows
                            // FaqDialog further down.
                            IconButton(onClick = { isFaqDialogShown.value = true }) {
                                Icon(
                                    painter = painterResource(id = DrawableIds.faqIcon),
                                    contentDescription = null
                                )
                            }
                        }
                    }
                }
            )
        }
    ) { innerPadding ->
        if (uiModel is TimerTopUiState.SuccessState) {
            // innerPadding keeps the list from being drawn under the top bar.
            InformationTimerTopContents(
                modifier = Modifier.padding(innerPadding),
                uiModel = uiModel,
                onChangeNotificationSwitch = onChangeNotificationSwitch,
                onInformationSettingDetailButtonClick = onInformationSettingDetailButtonClick,
                onInformationSettingAddButtonClick = onInformationSettingAddButtonClick
            )
            // A null dialogUiModel means no alert. A non-null one stays on screen until the caller
            // supplies a state whose dialogUiModel is null.
            uiModel.dialogUiModel?.let { commonAlertDialog(it) }
        }

        // This sits outside the SuccessState check so loading can show for any state, and it comes
        // after the content so it is emitted on top of it.
        composeLoading(loadingUiModel = uiModel.loadingUiModel)

        // This flag is independent of dialogUiModel, so the FAQ dialog and the state's alert
        // dialog can both be requested at once.
        if (isFaqDialogShown.value) {
            FaqDialog(
                onDismiss = { isFaqDialogShown.value = false }
            )
        }
    }
}

/**
 * Lays out everything below the top bar for SuccessState only, so it can read informationList and
 * isEnableAddButton without further type checks.
 */
@Composable
private fun InformationTimerTopContents(
    modifier: Modifier = Modifier,
    uiModel: TimerTopUiState.SuccessState,
    onInformationSettingDetailButtonClick: (BffTimerSetting) -> Unit,
    onChangeNotificationSwitch: (BffTimerSetting) -> Unit,
    onInformationSettingAddButtonClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = ColorIds.screenBackground))
    ) {
        // The list uses the theme background, while the surrounding Column fills the area left
        // below the list with the screenBackground color.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background),
            contentPadding = PaddingValues(top = 8.dp)
        ) {
            when {
                // With no settings, one FAQ card takes the place of the rows. The add and inquiry
                // items below follow in both cases.
                uiModel.informationList.isEmpty() -> {
                    // お知らせがない場合はFAQ表示
                    item {
                        FaqContents()
                    }
                }
                else -> {
                    // 登録されたお知らせあり
                    items(uiModel.informationList) { pair ->
                        val platformEntity = pair.first

                        // In each pair, first is the setting and second drives isChecked. Rows
                        // whose partner platform BffPlatform.isSupported reports as supported get
                        // isEnabled false, and the others get true. Both callbacks receive the
                        // whole setting rather than the new switch value, so the caller works out
                        // the toggle from isActive.
                        InformationSettingRow(
                            notificationName = platformEntity.notificationName,
                            partner = platformEntity.partnership.partner,
                            isChecked = pair.second,
                            isEnabled = !BffPlatform.isSupported(platformEntity.partnership.partner.platform),
                            isSwitchOn = platformEntity.isActive,
                            onChangeSwitch = {
                                onChangeNotificationSwitch(platformEntity)
                            },
                            onClickRow = {
                                onInformationSettingDetailButtonClick(platformEntity)
                            }
                        )
                    }
                }
            }

            // 追加ボタン
            item {
                // The state decides whether the add button is active, for example when no more
                // settings may be added.
                InformationSettingAddButton(
                    modifier = Modifier
                        .padding(horizontal = 48.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    buttonActive = uiModel.isEnableAddButton,
                    onClick = onInformationSettingAddButtonClick
                )
            }

            // The inquiry button is the last list item, so it scrolls together with the rows.
            item {
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = ColorIds.cardBackground)
                    ),
                    onClick = {
                        // nop
                    }
                ) {
                    Text(
                        text = stringResource(id = StringIds.inquiry),
                        style = AppTypography.regular16,
                        color = colorResource(id = ColorIds.textBlack)
                    )
                }
            }
        }
    }
}

/**
 * Unlike the private helpers here, internal visibility makes this card usable elsewhere in the
 * module.
 */
@Composable
internal fun FaqContents(
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Modifier order matters: the first padding is an outer margin outside the card color, and
        // the padding after fillMaxWidth insets the text inside it.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .background(colorResource(id = ColorIds.cardBackground))
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            // 見出し
            Text(
                text = stringResource(id = StringIds.faqHeading),
                style = AppTypography.regular16
            )
            // 本文
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(id = StringIds.faqBody),
                style = AppTypography.regular12
            )
        }
        // The icon has a null contentDescription, so accessibility services treat it as
        // decorative.
        Image(
            painter = painterResource(id = DrawableIds.infoIcon),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
        )
    }
}

@Composable
private fun FaqDialog(
    onDismiss: () -> Unit,
) {
    // The dialog reuses faqHeading and faqBody from the inline card. Both the OK button and a
    // dismiss request call onDismiss, which clears the flag.
    commonAlertDialog(
        ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.faqDialogTitle),
            subMessageText = StringSource.fromResource(StringIds.faqHeading),
            message = StringSource.fromResource(StringIds.faqBody),
            positiveButtonText = StringIds.ok,
            onClickPositiveButton = onDismiss,
            onDismissRequest = onDismiss
        )
    )
}
