/*
 * Shows the list of spot notification settings, with a back-navigation top bar, a FAQ dialog, a
 * loading overlay and an optional alert dialog. InformationSpotTopScreen reads the passed
 * InformationSpotUiState and hands only a SuccessState to InformationSpotTopContents. That
 * function lays out one row per setting and an add button. Row and button events go straight back
 * through the caller's callbacks, so this file changes no data itself. The only state kept here is
 * whether the FAQ dialog is open.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import dialog.commonAlertDialog
import app.information.compose.InformationSettingAddButton
import app.information.compose.InformationSettingRow
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading

@Composable
fun InformationSpotTopScreen(
    onAppBarBackButtonClick: () -> Unit,
    onChangeNotificationSwitch: (BffSpotSetting) -> Unit,
    onInformationSettingDetailButtonClick: (BffSpotSetting) -> Unit,
    onInformationSettingAddButtonClick: () -> Unit,
    uiModel: InformationSpotUiState,
) {
    // Whether the FAQ dialog is open is held locally with remember, so it survives recomposition
    // without going through the caller's UI state.
    var isFaqPageVisible by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.informationSpotTopTitle),
                    navigationIcon = painterResource(id = DrawableIds.appBarNavigationIcon)
                ),
                onNavigationClick = onAppBarBackButtonClick,
                actions = {
                    if (uiModel is InformationSpotUiState.SuccessState &&
                        uiModel.informationList.isNotEmpty()
                    ) {
                        IconButton(
                            onClick = { isFaqPageVisible = true },
                            content = InformationSpotTopComposables.topBarComposable,
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        when {
            // Only a SuccessState gets body content; every other state shows just the loading
            // indicator and top bar.
            uiModel is InformationSpotUiState.SuccessState -> {
                InformationSpotTopContents(
                    modifier = Modifier.padding(paddingValues),
                    state = uiModel,
                    onChangeNotificationSwitch = onChangeNotificationSwitch,
                    onInformationSettingDetailButtonClick = onInformationSettingDetailButtonClick,
                    onInformationSettingAddButtonClick = onInformationSettingAddButtonClick,
                )
            }
        }
        // This call runs for every state, so loadingUiModel must be defined on the base
        // InformationSpotUiState and not only on SuccessState.
        composeLoading(loadingUiModel = uiModel.loadingUiModel)

        if (uiModel is InformationSpotUiState.SuccessState) {
            // The alert dialog is shown only while the success state carries a non-null
            // dialogUiModel; clearing that field in the caller's state is what hides it.
            uiModel.dialogUiModel?.let { commonAlertDialog(uiModel = it) }
        }
        if (isFaqPageVisible) {
            // Both the positive button and an outside dismiss reset the flag, so the dialog closes
            // either way.
            FaqDialog(onDismiss = { isFaqPageVisible = false })
        }
    }
}

@Composable
private fun InformationSpotTopContents(
    modifier: Modifier = Modifier,
    state: InformationSpotUiState.SuccessState,
    onInformationSettingDetailButtonClick: (BffSpotSetting) -> Unit,
    onChangeNotificationSwitch: (BffSpotSetting) -> Unit,
    onInformationSettingAddButtonClick: () -> Unit,
) {
    // The outer column fills the padded area with the screen background, while the list uses the
    // theme background and only its own content height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorResource(id = ColorIds.screenBackground)),
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background),
            contentPadding = PaddingValues(top = 8.dp),
        ) {
            // コンテンツの存在で出し分け
            if (state.informationList.isEmpty()) {
                // The empty placeholder replaces the rows, but the add button and the trailing
                // item below are still added, so an empty list gives 3 items and a list of 2
                // settings gives 4.
                item(content = InformationSpotTopComposables.itemComposable)
            } else {
                // Each element is a pair: first is the setting, second is its operable flag.
                items(items = state.informationList) { settingItemUiModel ->
                    val bffSpotSetting = settingItemUiModel.first
                    // The operable flag drives isChecked, while the switch position comes
                    // separately from the setting's isActive.
                    val isOperable = settingItemUiModel.second
                    // The row is enabled for every partner platform except WEB.
                    InformationSettingRow(
                        notificationName = bffSpotSetting.notificationName,
                        partner = bffSpotSetting.partnership.partner,
                        isEnabled = bffSpotSetting.partnership.partner.platform != BffPlatform.WEB,
                        isChecked = isOperable,
                        isSwitchOn = bffSpotSetting.isActive,
                        onChangeSwitch = { onChangeNotificationSwitch.invoke(bffSpotSetting) },
                        onClickRow = { onInformationSettingDetailButtonClick.invoke(bffSpotSetting) }
                    )
                }
            }
            item {
                // The add button's active state comes only from isEnableAddButton and does not
                // depend on how many settings are listed.
                InformationSettingAddButton(
                    modifier = Modifier
                        .padding(horizontal = 48.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    buttonActive = state.isEnableAddButton,
                    onClick = onInformationSettingAddButtonClick
                )
            }
            item(content = InformationSpotTopComposables.buttonComposable)
        }
    }
}

@Composable
private fun FaqDialog(onDismiss: () -> Unit) {
    // The FAQ dialog reuses the shared alert dialog model, with resource-backed title, message and
    // note strings and a single positive button.
    val uiModel = ComposeDialogUiModel(
        title = StringSource.fromResource(StringIds.faqTitle),
        message = StringSource.fromResource(StringIds.faqDescription),
        subMessageText = StringSource.fromResource(StringIds.faqNote),
        positiveButtonText = StringIds.dialogPositiveText,
        onClickPositiveButton = onDismiss,
        onDismissRequest = onDismiss,
    )
    commonAlertDialog(uiModel = uiModel)
}

@Composable
internal fun FaqContents(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // The padding set before background acts as an outer margin (16dp sides, 8dp vertical)
        // outside the coloured panel. The padding set after it insets the texts inside the panel
        // (16dp sides, 24dp vertical).
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .background(color = colorResource(id = ColorIds.faqBackground))
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            // This shows the same description and note strings that FaqDialog uses, here as styled
            // text over the FAQ background.
            Text(
                text = stringResource(id = StringIds.faqDescription),
                style = AppTypography.regular16,
            )
            Text(
                text = stringResource(id = StringIds.faqNote),
                modifier = Modifier.padding(top = 8.dp),
                style = AppTypography.regular12,
            )
        }
        // The image has a null contentDescription, so accessibility services skip it.
        Image(
            painter = painterResource(id = DrawableIds.faqImage),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
        )
    }
}
