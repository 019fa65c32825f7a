/*
 * Draws the area-information settings screen from an InformationAreaTopState. It shows a top bar,
 * then either the list of area settings or an inline FAQ block when the list is empty, followed by
 * an add button, with dialog and loading overlays on top. InformationAreaTopScreen picks what to
 * draw from the state type and owns the only local state, the FAQ dialog flag.
 * InformationAreaTopContents runs only for the Success state and lays out the list. Every user
 * action goes straight back through the callbacks, so the caller owns all state changes.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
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
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.information.compose.InformationSettingAddButton
import app.information.compose.InformationSettingRow
import dialog.commonAlertDialog
import resource.R

/**
 * Entry composable. Items, the add button's enabled flag, the dialog and loading models all come
 * from uiModel.
 */
@Composable
fun InformationAreaTopScreen(
    onAppBarBackButtonClick: () -> Unit,
    onChangeNotificationSwitch: (BffAreaSetting) -> Unit,
    onInformationSettingDetailButtonClick: (BffAreaSetting) -> Unit,
    onInformationSettingAddButtonClick: () -> Unit,
    uiModel: InformationAreaTopState,
) {
    // remember keeps the flag across recompositions but not once this composable leaves the
    // composition. Only the info icon sets it and FaqDialog clears it.
    var isFaqVisible by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    stringResource(id = R.string.information_area_top_title),
                    painterResource(id = R.drawable.information_area_top_icon),
                ),
                onNavigationClick = onAppBarBackButtonClick,
                actions = {
                    if (uiModel is InformationAreaTopState.Success && uiModel.informationList.isNotEmpty()) {
                        // Reached only for a Success state with at least one item. An empty list
                        // already shows FaqContents inline, so the FAQ dialog is offered only when
                        // rows hide it.
                        IconButton(onClick = { isFaqVisible = true }) {
                            Icon(imageVector = Icons.Default.Info, contentDescription = null)
                        }
                    }
                },
            )
        },
        content = {
            if (uiModel is InformationAreaTopState.Success) {
                // List content and the state's own dialog appear only for Success. The loading
                // overlay below reads loadingUiModel from the base type, so it is drawn for every
                // state. padding(it) applies the Scaffold's inner padding, which keeps the list
                // clear of the top bar.
                InformationAreaTopContents(
                    modifier = Modifier.padding(it),
                    state = uiModel,
                    onInformationSettingDetailButtonClick = onInformationSettingDetailButtonClick,
                    onChangeNotificationSwitch = onChangeNotificationSwitch,
                    onInformationSettingAddButtonClick = onInformationSettingAddButtonClick
                )
                // A null dialogUiModel means no alert is shown.
                uiModel.dialogUiModel?.also { dialog ->
                    commonAlertDialog(dialog)
                }
            }
            composeLoading(loadingUiModel = uiModel.loadingUiModel)
            if (isFaqVisible) {
                // Every exit from FaqDialog runs this lambda, so the flag resets however the
                // dialog is closed.
                FaqDialog(onDismiss = { isFaqVisible = false })
            }
        }
    )
}

@Composable
private fun InformationAreaTopContents(
    modifier: Modifier = Modifier,
    state: InformationAreaTopState.Success,
    onInformationSettingDetailButtonClick: (BffAreaSetting) -> Unit,
    onChangeNotificationSwitch: (BffAreaSetting) -> Unit,
    onInformationSettingAddButtonClick: () -> Unit,
) {
    // The LazyColumn below fills only the width, so below the last item this column's colour shows
    // instead of the theme background used behind the rows.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.information_area_top_background))
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colors.background),
            contentPadding = PaddingValues(top = 8.dp),
        ) {
            // An empty list gets one FAQ item in place of rows. The add button and spacer items
            // are appended in both branches.
            if (state.informationList.isEmpty()) {
                item { FaqContents() }
            } else {
                // Each element destructures into its area setting and a toggle flag. isChecked
                // takes the flag, while isSwitchOn takes the setting's isActive.
                items(items = state.informationList) { informationAreaItem ->
                    val (areaSetting, isToggleOn) = informationAreaItem
                    // Both callbacks forward only the BffAreaSetting. The switch handler passes no
                    // new on/off value, so the caller must derive it.
                    InformationSettingRow(
                        notificationName = areaSetting.notificationName,
                        partner = areaSetting.partnership.partner,
                        isEnabled = !BffPlatform.isSupported(areaSetting.partnership.partner.platform),
                        isChecked = isToggleOn,
                        isSwitchOn = areaSetting.isActive,
                        onClickRow = { onInformationSettingDetailButtonClick(areaSetting) },
                        onChangeSwitch = { onChangeNotificationSwitch(areaSetting) }
                    )
                }
            }
            item {
                // Arguments are positional: modifier, then the enabled flag from the state, then
                // the click handler.
                InformationSettingAddButton(
                    Modifier
                        .padding(vertical = 16.dp, horizontal = 48.dp)
                        .fillMaxWidth(),
                    state.isEnableAddButton,
                    onInformationSettingAddButtonClick
                )
            }
            item {
                // Leaves 16dp after the add button at the end of the list.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

@Composable
private fun FaqDialog(onDismiss: () -> Unit) {
    // The positive button, negative button and outside dismissal all call onDismiss, so each one
    // closes the dialog the same way.
    commonAlertDialog(
        ComposeDialogUiModel(
            title = StringSource.fromResource(R.string.faq_title),
            message = StringSource.fromResource(R.string.faq_description),
            positiveButtonText = R.string.faq_dialog_positive_button,
            onClickPositiveButton = onDismiss,
            negativeButtonText = R.string.faq_dialog_negative_button,
            onNegativeButtonClick = onDismiss,
            onDismissRequest = onDismiss,
        ),
    )
}

/**
 * Static FAQ block, shown inside the list when there are no area settings.
 */
@Composable
internal fun FaqContents(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
    ) {
        // Modifier order matters. The first padding is an outer margin outside the coloured box,
        // and the second is inner spacing. For example, the box sits 16dp in from each side, and
        // the text sits 16dp further in, 32dp from the screen edge.
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp, horizontal = 16.dp)
                .background(color = colorResource(id = R.color.faq_background))
                .fillMaxWidth()
                .padding(vertical = 24.dp, horizontal = 16.dp),
        ) {
            Text(
                text = stringResource(id = R.string.faq_title),
                style = AppTypography.medium16,
            )
            Text(
                text = stringResource(id = R.string.faq_description),
                style = AppTypography.regular14,
                modifier = Modifier.padding(top = 8.dp),
            )
        }
        // The image sits outside the coloured box and gets its own 16dp horizontal and 24dp
        // vertical padding.
        Image(
            painter = painterResource(id = R.drawable.faq_image),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
        )
    }
}
