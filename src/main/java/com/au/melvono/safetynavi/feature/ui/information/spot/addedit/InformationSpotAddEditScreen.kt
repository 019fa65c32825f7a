/*
 * Draws the add/edit form for a spot notification setting without holding any state of its own:
 * every edit goes out through onChangeUiModel as a copy of uiModel, and each tap goes to a caller
 * callback. The top bar carries Save, plus a Delete icon for the Edit type. Save is enabled only
 * once the name is non-blank and an area is set. The form scrolls inside a Box so the loading
 * overlay can sit on top of it. The alert dialog is drawn outside the Scaffold whenever the model
 * holds one.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.addedit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog2.DialogAction
import app.information.compose.InformationAddEditPoi
import app.information.compose.InformationHeader
import app.information.compose.InformationPartnerSelectDropDown
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import button.CommonTextButton
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.uicommon.parameter.information.spot.InformationSpotSettingType
import dialog.commonAlertDialog
import ui.textfield.CommonTextField

/**
 * スポット通知設定の追加・編集画面: partner, spot name and the area picked on the map; Save in
 * the top bar (once a name and an area are set), Delete when editing.
 */
@Composable
fun InformationSpotAddEditScreen(
    type: InformationSpotSettingType,
    uiModel: InformationSpotAddEditUiModel,
    onClickAppBarBackButton: () -> Unit,
    onClickSpotSettingButton: () -> Unit,
    onClickSaveButton: () -> Unit,
    onClickDeleteButton: () -> Unit,
    onChangeUiModel: (InformationSpotAddEditUiModel) -> Unit,
) {
    Scaffold(topBar = {
        CommonTopAppBar(
            uiModel = CommonTopAppBarUiModel(
                title = stringResource(R.string.spot_setting_label),
                navigationIcon = painterResource(R.drawable.ic_back),
            ),
            onNavigationClick = onClickAppBarBackButton,
        ) {
            // Delete is offered only when editing an existing setting; Add has nothing to delete.
            if (type is InformationSpotSettingType.Edit) {
                IconButton(onClick = onClickDeleteButton, content = ComposableSingletons.iconContentLambda)
            }
            // Save matches the view model's own guard: a name of null, "" or "  ", or a null
            // searchArea, leaves it disabled. For example, name "Home" with no area picked yet
            // stays disabled.
            CommonTextButton(
                onClick = onClickSaveButton,
                enabled = !uiModel.notificationName.isNullOrBlank() && uiModel.searchArea != null,
            ) { Text(text = stringResource(R.string.save)) }
        }
    }) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background)
                    .verticalScroll(rememberScrollState()),
            ) {
                InformationHeader(text = stringResource(R.string.partner_header))
                // When the partner can't be changed (Edit), its name is shown as plain text
                // instead of the drop-down.
                if (uiModel.canEditPartner) {
                    InformationPartnerSelectDropDown(
                        modifier = Modifier.padding(16.dp, 8.dp),
                        selectedPartner = uiModel.partnership,
                        partnerInfoList = uiModel.partnerInfoList,
                        onSelectedPartner = { onChangeUiModel(uiModel.copy(partnership = it)) },
                    )
                } else {
                    Text(modifier = Modifier.padding(16.dp, 8.dp), text = uiModel.partnership.partner.name, style = AppTypography.regular16)
                }
                InformationHeader(text = stringResource(R.string.spot_name_header))
                // A null name shows as an empty field. Typed text is copied into notificationName
                // through onChangeText, and the field is capped at 20 characters.
                CommonTextField(
                    modifier = Modifier.padding(16.dp, 8.dp),
                    text = uiModel.notificationName.orEmpty(),
                    placeHolderText = stringResource(R.string.spot_name_label),
                    onValueChange = {},
                    maxLength = 20,
                    onChangeText = { onChangeUiModel(uiModel.copy(notificationName = it)) },
                    isRequired = true,
                    onError = {},
                )
                // Tapping the area only reports the click; the picked area comes back through the
                // view model's setSearchArea, not through this screen.
                InformationAddEditPoi(
                    headerTitle = stringResource(R.string.spot_search_address_title),
                    area = uiModel.searchArea,
                    onClick = onClickSpotSettingButton,
                )
            }
            // Drawn after the Column in the same Box, so it covers the form while a save or delete
            // runs.
            if (uiModel.isLoading) composeLoading(loadingUiModel = DialogAction.CancelDialog)
        }
    }
    // Shown for as long as dialogUiModel is non-null; closing it is up to the dialog's own
    // callbacks, which clear the model.
    uiModel.dialogUiModel?.let { commonAlertDialog(uiModel = it) }
}
