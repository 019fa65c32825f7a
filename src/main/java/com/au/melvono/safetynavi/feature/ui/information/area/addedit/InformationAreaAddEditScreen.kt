/*
 * Renders a form for adding or editing an area-based notification setting, with no state of its
 * own. Each edit passes a modified copy of InformationAreaAddEditUiModel to onChangeUiModel, and
 * the caller must store that copy and pass it back. InformationAreaAddEditScreen wraps the form in
 * a scaffold whose title and delete action depend on Add versus Edit. It shows a loading overlay
 * and answers the model's event by scrolling to the top and then calling onFinishEvent. The form
 * lists name, partner, spot, repetition and search-time sections above a pinned save button, and
 * the search duration is picked in a radio-list dialog.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit

import app.dialog2.DialogAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.CommonButton
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.uicommon.parameter.information.area.InformationAreaSettingType
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import dialog.commonAlertDialog
import dialog.CommonAlertDialogWithRadioList
import app.bff.DurationHour
import app.bff.RepetitionType
import app.mapping2.toMonthCount
import app.ui.layout.BottomElevatedBox
import app.util.DateTimePattern
import extension.isValid
import app.util.parseTime
import app.information.compose.InformationAddEditPoi
import app.information.compose.InformationAddEditWarning
import app.information.compose.InformationHeader
import app.information.compose.InformationPartnerSelectDropDown
import app.information.compose.InformationSearchRepetition
import app.information.compose.InformationSearchTimeRow
import app.information.compose.InformationSearchTimeRowWithDialog
import kotlinx.coroutines.launch
import resource.R
import ui.textfield.CommonTextField
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import util.doNothing


/**
 * Gives the LazyColumn weight(1f) so the list takes all space left after BottomElevatedBox, which
 * keeps the save button fixed below the scrolling sections. The screen passes its own listState so
 * it can scroll this list to the top.
 */
@Composable
private fun InformationAreaAddEdit(modifier: Modifier=Modifier, onClickSpotSettingButton: () -> Unit, onClickSaveButton: () -> Unit, onChangeUiModel: (InformationAreaAddEditUiModel) -> Unit, uiModel: InformationAreaAddEditUiModel, listState: LazyListState=rememberLazyListState()) {
    Column(modifier = modifier.background(color = MaterialTheme.colors.surface)) {
        LazyColumn(modifier = Modifier.background(color = colorResource(R.color.list_background)).weight(1f), state = listState, contentPadding = PaddingValues(bottom = 16.dp)){
            // This item exists only while warningMessage is non-null, so the list has five items
            // without a warning and six with one. Index 0 is the warning when it is present.
            uiModel.warningMessage?.let { item{
                val context = LocalContext.current
                InformationAddEditWarning(modifier = Modifier.background(MaterialTheme.colors.surface).padding(16.dp), text = it.getString(context))
            } }
            item{
                // A null notificationName is shown as an empty field.
                InformationSpotSettingName(modifier = Modifier.background(MaterialTheme.colors.surface).padding(top = 8.dp), name = uiModel.notificationName ?: "", onNameChanged = { onChangeUiModel(uiModel.copy(notificationName = it)) })
                Divider(modifier = Modifier.background(MaterialTheme.colors.surface).padding(start = 16.dp, top = 8.dp).fillMaxWidth())
            }
            item{
                // A choice from the partner dropdown is reported as a whole model copy with only
                // partnership replaced. Every other field is kept as it is in the current uiModel.
                InformationSpotPartner(selectedPartner = uiModel.partnership, partnerInfoList = uiModel.partnerInfoList, canEditPartner = uiModel.canEditPartner, onSelectedPartner = { partnership ->
                    onChangeUiModel(uiModel.copy(partnership = partnership))
                })
                Divider(modifier = Modifier.background(MaterialTheme.colors.surface).padding(start = 16.dp, top = 16.dp).fillMaxWidth())
            }
            item{
                InformationAddEditPoi(headerTitle = stringResource(R.string.spot_setting_label), area = uiModel.searchArea, onClick = onClickSpotSettingButton)
                Divider(modifier = Modifier.background(MaterialTheme.colors.surface).padding(start = 16.dp, top = 8.dp).fillMaxWidth())
            }
            item{
                val context = LocalContext.current
                // The date warning, when present, goes into the repetition section as its title.
                // When dateWarningMessage is null, the component gets a null title.
                InformationSearchRepetition(modifier = Modifier.background(color = MaterialTheme.colors.surface), searchRepetition = uiModel.searchRepetition, title = uiModel.dateWarningMessage?.getString(context), onChangeSearchRepetition = { onChangeUiModel(uiModel.copy(searchRepetition = it)) })
                Divider(modifier = Modifier.background(MaterialTheme.colors.surface).padding(start = 16.dp, top = 8.dp).fillMaxWidth())
            }

            item{
                val context = LocalContext.current
                // The whole BffSearchTime is replaced on each change. A new start time or a new
                // duration each arrives as a full copy from InformationSearchTime.
                InformationSearchTime(modifier = Modifier.background(color = MaterialTheme.colors.surface), time = uiModel.searchTime, warningMessage = uiModel.timeWarningMessage?.getString(context), onChangeTime = { onChangeUiModel(uiModel.copy(searchTime = it)) })
            }
        }
        BottomElevatedBox {
            CommonButton(
                modifier = modifier.padding(horizontal = 48.dp, vertical = 16.dp).fillMaxWidth(),
                text = stringResource(R.string.save),
                // Saving needs a name, a valid area and, for weekly repetition, at least one day
                enabled = !uiModel.notificationName.isNullOrBlank() && uiModel.searchArea.isValid() &&
                    (uiModel.searchRepetition.type != RepetitionType.WEEKLY || !uiModel.searchRepetition.daysOfWeek.isNullOrEmpty()),
                onClick = onClickSaveButton
            )
        }
    }
    // The alert dialog is composed outside the Column whenever dialogUiModel is non-null. It stays
    // on screen until the caller supplies a model whose dialogUiModel is null.
    uiModel.dialogUiModel?.let { commonAlertDialog(uiModel = it) }
}
/**
 * Public entry point. It owns the list scroll state and the coroutine scope, so it can act on
 * uiModel.event while InformationAreaAddEdit draws the form.
 */
@Composable
fun InformationAreaAddEditScreen(
    informationAreaSettingType: InformationAreaSettingType,
    onClickAppBarBackButton: () -> Unit,
    onClickSpotSettingButton: () -> Unit,
    onClickSaveButton: () -> Unit,
    onClickDeleteButton: () -> Unit,
    onChangeUiModel: (InformationAreaAddEditUiModel) -> Unit,
    onFinishEvent: () -> Unit,
    uiModel: InformationAreaAddEditUiModel
) {
    Scaffold(topBar = {
        CommonTopAppBar(
            uiModel = CommonTopAppBarUiModel(
                title = stringResource(
                    when (informationAreaSettingType) {
                        // This when is used as an expression, so it must cover every
                        // InformationAreaSettingType. Add is matched by equality and Edit by type,
                        // which means Edit carries data of its own.
                        InformationAreaSettingType.Add -> R.string.information_area_add_title
                        is InformationAreaSettingType.Edit -> R.string.information_area_edit_title
                    }
                ),
                navigationIcon = painterResource(R.drawable.ic_back)
            ),
            onNavigationClick = onClickAppBarBackButton,
        ) {
            // The delete action exists only when editing, because an entry being added has nothing
            // to delete yet.
            if (informationAreaSettingType is InformationAreaSettingType.Edit) {
                IconButton(onClick = onClickDeleteButton) { Icon(imageVector = Icons.Filled.Delete, contentDescription = null) }
            }
        }
    }) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // The scroll state is created here rather than inside InformationAreaAddEdit, so the
            // LaunchedEffect below can use the same state the list uses.
            val listState = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()
            InformationAreaAddEdit(onClickSpotSettingButton = onClickSpotSettingButton, onClickSaveButton = onClickSaveButton, onChangeUiModel = onChangeUiModel, uiModel = uiModel, listState = listState)
            // スクロール位置をリセット
            LaunchedEffect(uiModel.event) {
                // The effect restarts whenever uiModel.event changes. For NoEvent it animates the
                // list to item 0 and calls onFinishEvent only after the animation returns. For
                // null it does nothing. The scroll runs in rememberCoroutineScope, so it is not
                // cancelled when the effect key changes, and it lasts as long as the screen stays
                // in composition.
                when (uiModel.event) {
                    InformationAreaAddEditUiModel.InformationAreaAddEditEvent.NoEvent -> coroutineScope.launch {
                        listState.animateScrollToItem(index = 0)
                        onFinishEvent()
                    }
                    null -> doNothing()
                }
            }
            // Drawn after the form inside the same Box, so the loading indicator sits on top of
            // the form while isLoading is true.
            if (uiModel.isLoading) {
                composeLoading(loadingUiModel = DialogAction.CancelDialog)
            }
        }
    }
}

/**
 * The start time is stored as a string. It is parsed with DateTimePattern.Hmm_colon for the
 * picker, and the picked time is formatted back with the same pattern. For example, "9:30" becomes
 * a time for the picker and comes back as the same text.
 */
@Composable
private fun InformationSearchTime(modifier: Modifier=Modifier, time: BffSearchTime, warningMessage: String?, onChangeTime: (BffSearchTime) -> Unit) {
    Column(modifier = modifier) {
        InformationHeader(text = stringResource(R.string.search_time_header))

        InformationSearchTimeRowWithDialog(title = stringResource(R.string.search_start_time), time = time.start.parseTime(DateTimePattern.Hmm_colon), timeText = warningMessage, onChangeTime = {
            onChangeTime(time.copy(start = it.format(DateTimePattern.Hmm_colon.toFormatter())))
        })
        Divider(modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(), color = colorResource(R.color.divider))
        // A null durationHour is shown as THREE. The model keeps null until the user confirms a
        // choice in the dialog.
        InformationSearchTimeDurationHourRow(label = stringResource(R.string.search_duration), durationHour = time.durationHour ?: DurationHour.THREE, onDurationHourSelected = {
            onChangeTime(time.copy(durationHour = it))
        })
    }
}

/**
 * The radio selection is held in local state seeded from durationHour. Tapping an item only
 * updates that local state, confirming reports it through onDurationHourSelected, and dismissing
 * throws it away. The state is remembered without a key, so a change to durationHour while the
 * dialog is open does not reset the selection.
 */
@Composable
private fun InformationSearchTimeDurationHourDialog(durationHour: DurationHour, onDismiss: () -> Unit, onDurationHourSelected: (DurationHour) -> Unit) {
    var selectedDurationHour by remember { mutableStateOf(durationHour) }
    CommonAlertDialogWithRadioList(
        title = StringSource.fromResource(R.string.search_duration_dialog_title),
        itemList = getNormalDurationHourStringSource(),
        selectedItem = selectedDurationHour,
        confirmLabel = StringSource.fromResource(R.string.ok),
        confirmAction = { onDurationHourSelected(selectedDurationHour) },
        itemSelectAction = { selectedDurationHour = it },
        dismissAction = onDismiss
    )
}

/**
 * This must be composable because stringResource is resolved during composition. Each label
 * becomes a fixed raw StringSource, not a resource reference.
 */
@Composable
private fun getNormalDurationHourStringSource(): List<Pair<DurationHour, StringSource>> {
    // OTHER is left out of the choices. If toMonthCount returns null for an entry, an empty string
    // is passed as the format argument.
    return DurationHour.entries
        .filter { it != DurationHour.OTHER }
        .map { it to StringSource.fromRaw(stringResource(R.string.duration_hour_format, it.toMonthCount() ?: "")) }
}

/**
 * The dialog is composed only while isExpanded is true, so each opening creates fresh dialog state
 * seeded with the current duration. Tapping the row opens the dialog, and onDismiss sets
 * isExpanded back to false.
 */
@Composable
private fun InformationSearchTimeDurationHourRow(modifier: Modifier=Modifier, label: String, durationHour: DurationHour, onDurationHourSelected: (DurationHour) -> Unit) {
    var isExpanded by remember { mutableStateOf(false) }
    if (isExpanded) {
        InformationSearchTimeDurationHourDialog(durationHour = durationHour, onDismiss = { isExpanded = false }, onDurationHourSelected = onDurationHourSelected)
    }
    // If toMonthCount returns null, the row shows an empty value instead of a formatted hour count.
    val value = durationHour.toMonthCount()?.let { stringResource(R.string.duration_hour_format, it) } ?: ""
    InformationSearchTimeRow(modifier = modifier, title = label, trailingText = value, onClickButton = { isExpanded = true })
}

/**
 * Shows a dropdown when canEditPartner is true. Otherwise the selected partner's name is shown as
 * read-only text, and onSelectedPartner is never called.
 */
@Composable
fun InformationSpotPartner(modifier: Modifier=Modifier, selectedPartner: BffPartnership, partnerInfoList: List<BffPartnership>, canEditPartner: Boolean, onSelectedPartner: (BffPartnership) -> Unit) {
    Column(modifier = modifier.background(color = MaterialTheme.colors.surface)) {
        InformationHeader(text = stringResource(R.string.partner_header))
        if (canEditPartner) {
            InformationPartnerSelectDropDown(modifier = Modifier.padding(16.dp, 8.dp), selectedPartner = selectedPartner, partnerInfoList = partnerInfoList, onSelectedPartner = onSelectedPartner)
        } else Text(modifier = Modifier.padding(16.dp, 8.dp), text = selectedPartner.partner.name, style = AppTypography.regular16)
    }
}

/**
 * Shows the name field under a header. The required-field state turns on only after the user has
 * typed, so an untouched empty field is not flagged at first.
 */
@Composable
private fun InformationSpotSettingName(modifier: Modifier=Modifier, name: String, onNameChanged: (String) -> Unit) {
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        InformationHeader(text = stringResource(R.string.spot_name_header))
        // This is rememberSaveable rather than remember, so the edited flag survives configuration
        // changes and recreation. Without it, an emptied field would stop being flagged after
        // rotation.
        var isNameEdited by rememberSaveable { mutableStateOf(false) }
        // onValueChange only marks the field as edited, while onChangeText sends the text up to be
        // stored in the model. maxLength is passed as 20, and the empty onError lambda means
        // errors have no extra handling here.
        CommonTextField(modifier = Modifier.padding(16.dp, 8.dp), text =  name, placeHolderText = stringResource(R.string.spot_name_label), onValueChange = {
            isNameEdited = true
        }, maxLength = 20, onChangeText = onNameChanged, isRequired = isNameEdited, onError = {})
    }
}
