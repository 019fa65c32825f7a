/*
 * Renders the add/edit form for a timed search notification in Compose. The form has a top bar, a
 * scrolling list of settings (name, partner, repetition, start and end time, interval), a pinned
 * save button, and optional alert and loading overlays. State is hoisted: every field edit becomes
 * a copy of InformationTimerAddEditUiModel passed to onChangeUiModel, and the screen redraws from
 * whatever model it receives back. The public entry point wires the bar actions and reacts to the
 * model's event, while the private composables each draw one section and report changes upward.
 * Besides the model, local Compose state keeps the name-error flag and the interval dialog's open
 * flag and pending choice.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.addedit

import app.dialog2.DialogAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType
import dialog.CommonAlertDialogWithRadioList
import dialog.commonAlertDialog
import app.res.StringIds
import res.ColorIds
import res.DrawableIds
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.ui2.CommonButton
import app.ui.layout.BottomElevatedBox
import app.information.compose.InformationAddEditWarning
import app.information.compose.InformationHeader
import app.information.compose.InformationSearchTimeRowWithDialog
import app.information.compose.InformationPartnerSelectDropDown
import app.information.compose.InformationSearchTimeRow
import app.information.compose.InformationSearchRepetition
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.mapping2.toMinutes
import app.bff.EndTime
import app.bff.RepetitionType
import app.util.DateTimePattern
import app.util.parseTime
import ui.textfield.CommonTextField
import navigation.HomeNavigator.navigateHome
import java.time.LocalTime
import kotlinx.coroutines.launch

/**
 * The title and delete action depend on settingType: Add shows the add title and no delete button,
 * and Edit shows the edit title plus a delete icon wired to onClickDeleteButton. The form and the
 * loading overlay share one Box, so the overlay draws on top of the form.
 */
@Composable
fun InformationTimerAddEditScreen(
    settingType: InformationTimerSettingType,
    onClickAppBarBackButton: () -> Unit,
    onClickSaveButton: () -> Unit,
    onClickDeleteButton: () -> Unit,
    uiModel: InformationTimerAddEditUiModel,
    onFinishEvent: () -> Unit,
    onChangeUiModel: (InformationTimerAddEditUiModel) -> Unit,
) {
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(
                        when (settingType) {
                            InformationTimerSettingType.Add -> StringIds.timerAddTitle
                            is InformationTimerSettingType.Edit -> StringIds.timerEditTitle
                        }
                    ),
                    navigationIcon = painterResource(id = DrawableIds.iconBack),
                ),
                onNavigationClick = onClickAppBarBackButton,
                actions = {
                    if (settingType is InformationTimerSettingType.Edit) {
                        IconButton(onClick = onClickDeleteButton) {
                            Icon(
                                imageVector = Icons.Filled.Delete,
                                contentDescription = null
                            )
                        }
                    }
                }
            )
        },
        content = { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // The list state is created here rather than inside the form, so the event handler
                // below scrolls the same list the form shows.
                val listState = rememberLazyListState()
                // The scroll is launched in this scope instead of directly in the LaunchedEffect,
                // so a change of the event key does not cancel a scroll that is already running.
                val coroutineScope = rememberCoroutineScope()
                InformationTimerAddEdit(
                    onClickSaveButton = onClickSaveButton,
                    uiModel = uiModel,
                    listState = listState,
                    onChangeUiModel = onChangeUiModel
                )
                // The effect restarts each time uiModel.event changes. For Event.None, it animates
                // the list back to item 0 and calls onFinishEvent only after the animation ends.
                // For null, it calls navigateHome, so a model whose event is null at first
                // composition navigates away at once.
                LaunchedEffect(uiModel.event) {
                    when (uiModel.event) {
                        InformationTimerAddEditUiModel.Event.None -> {
                            coroutineScope.launch {
                                listState.animateScrollToItem(0)
                                onFinishEvent()
                            }
                        }
                        null -> {
                            navigateHome()
                        }
                    }
                }
                // While isLoading is true, the loading overlay is composed over the form; it
                // leaves composition as soon as the flag turns false.
                if (uiModel.isLoading) {
                    composeLoading(loadingUiModel = DialogAction.CancelDialog)
                }
            }
        }
    )
}

/**
 * This is the form body: a list of sections above a fixed save bar. Each section reports edits as
 * uiModel.copy with one field replaced and passes it to onChangeUiModel. Nothing is stored
 * locally, so an edit shows only after the caller feeds the new model back. listState falls back
 * to a freshly remembered state when the caller passes none.
 */
@Composable
private fun InformationTimerAddEdit(
    modifier: Modifier = Modifier,
    onClickSaveButton: () -> Unit,
    uiModel: InformationTimerAddEditUiModel,
    listState: LazyListState = rememberLazyListState(),
    onChangeUiModel: (InformationTimerAddEditUiModel) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // True while the name field shows an error (blank or too long). Save stays disabled then, and the flag
        // survives configuration changes.
        var settingNameDirty by rememberSaveable {
            mutableStateOf(false)
        }

        // weight(1f) gives the list all the height left after the bottom bar, so the save button
        // stays pinned while the sections scroll.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .background(colorResource(id = ColorIds.background)),
            state = listState,
            contentPadding = PaddingValues(bottom = 16.dp),
            reverseLayout = false
        ) {
            // The warning row is added as the first item only when uiModel.warning is non-null.
            // Its text is resolved through getString with the local Context.
            uiModel.warning?.let { warning ->
                item {
                    val context = LocalContext.current
                    InformationAddEditWarning(
                        modifier = Modifier
                            .background(color = MaterialTheme.colors.surface)
                            .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        text = warning.getString(context)
                    )
                }
            }
            // A null notificationName is shown as an empty field. The field's error flag is copied
            // into settingNameDirty, which is one of the save button's conditions.
            item {
                InformationTimerSettingName(
                    modifier = Modifier
                        .background(color = MaterialTheme.colors.surface)
                        .padding(top = 8.dp),
                    name = uiModel.notificationName ?: "",
                    onChangeName = {
                        onChangeUiModel(
                            uiModel.copy(
                                notificationName = it
                            )
                        )
                    },
                    onEditingChanged = {
                        settingNameDirty = it
                    }
                )
                Divider(
                    modifier = Modifier
                        .background(color = MaterialTheme.colors.surface)
                        .padding(start = 16.dp, top = 8.dp)
                )
            }
            // The partner picker is editable only when canEditPartner is true, and a selection
            // replaces partnership in the model.
            item {
                InformationTimerPartner(
                    modifier = Modifier
                        .background(color = MaterialTheme.colors.surface),
                    selectedPartner = uiModel.partnership,
                    partnerInfoList = uiModel.partnerInfoList,
                    enabled = uiModel.canEditPartner,
                    onSelectedPartner = {
                        onChangeUiModel(
                            uiModel.copy(
                                partnership = it
                            )
                        )
                    }
                )
                Divider(
                    modifier = Modifier
                        .background(color = MaterialTheme.colors.surface)
                        .padding(start = 16.dp, top = 16.dp)
                        .fillMaxWidth()
                )
            }
            // dateWarning is passed as the repetition row's title, so the warning text appears in
            // that row when set and null passes through otherwise.
            item {
                val context = LocalContext.current
                InformationSearchRepetition(
                    modifier = Modifier
                        .background(color = MaterialTheme.colors.surface),
                    searchRepetition = uiModel.searchRepetition,
                    title = uiModel.dateWarning?.getString(context),
                    onChangeSearchRepetition = {
                        onChangeUiModel(
                            uiModel.copy(
                                searchRepetition = it
                            )
                        )
                    }
                )
                Divider(
                    modifier = Modifier
                        .background(color = MaterialTheme.colors.surface)
                        .padding(start = 16.dp, top = 8.dp)
                        .fillMaxWidth()
                )
            }
            // The search-time section reads the whole model for its warnings but reports only a
            // new BffSearchTime, which is merged into the model here.
            item {
                InformationSearchTime(
                    modifier = Modifier
                        .background(color = MaterialTheme.colors.surface),
                    uiModel = uiModel,
                    onChange = {
                        onChangeUiModel(
                            uiModel.copy(
                                searchTime = it
                            )
                        )
                    }
                )
            }
        }
        BottomElevatedBox {
            // Example: a name of "Home" with no field error enables Save under any non-weekly
            // type. The same name under WEEKLY with null or empty daysOfWeek leaves it disabled,
            // and so does a blank name under any type.
            CommonButton(
                text = stringResource(StringIds.save),
                modifier = modifier
                    .padding(horizontal = 48.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                // Weekly repetition also needs at least one day selected
                enabled = !uiModel.notificationName.isNullOrBlank() &&
                    settingNameDirty.not() &&
                    when (uiModel.searchRepetition.type) {
                        RepetitionType.WEEKLY -> uiModel.searchRepetition.daysOfWeek.isNullOrEmpty().not()
                        else -> true
                    },
                onClick = {
                    onClickSaveButton()
                }
            )
        }
    }
    // The alert dialog is composed outside the Column whenever dialogUiModel is set, and clearing
    // that field in the model removes it.
    if (uiModel.dialogUiModel != null) {
        commonAlertDialog(uiModel.dialogUiModel)
    }
}

/**
 * The text is controlled: the field shows name and reports edits through onChangeName, so typed
 * characters appear only after the caller updates the model.
 */
@Composable
private fun InformationTimerSettingName(
    modifier: Modifier = Modifier,
    name: String,
    onChangeName: (String) -> Unit,
    onEditingChanged: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InformationHeader(text = stringResource(StringIds.timerSettingNameHeader))
        var isFocus by rememberSaveable {
            mutableStateOf(false)
        }
        // Input is capped at 20 characters. The field's error state goes back to the caller, which uses it
        // to block saving while the name is invalid.
        CommonTextField(
            text = name,
            onValueChange = {
                isFocus = true
            },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            placeHolderText = stringResource(StringIds.timerSettingNameLabel),
            maxLength = 20,
            onChangeText = onChangeName,
            isRequired = true,
            onError = onEditingChanged
        )
    }
}


/**
 * When enabled, the partner can be chosen from partnerInfoList through a dropdown. Otherwise
 * selectedPartner.partner.name is shown as plain text and cannot be changed.
 */
@Composable
fun InformationTimerPartner(
    modifier: Modifier = Modifier,
    selectedPartner: BffPartnership,
    partnerInfoList: List<BffPartnership>,
    enabled: Boolean,
    onSelectedPartner: (BffPartnership) -> Unit,
) {
    Column(
        modifier = modifier.background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        InformationHeader(text = stringResource(id = StringIds.partnerHeader))
        if (enabled) {
            InformationPartnerSelectDropDown(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                selectedPartner = selectedPartner,
                partnerInfoList = partnerInfoList,
                onSelectedPartner = onSelectedPartner
            )
        } else {
            Text(
                text = selectedPartner.partner.name,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = AppTypography.regular16
            )
        }
    }
}

/**
 * Start and end times are held as strings in the Hmm_colon pattern. They are parsed for display,
 * and picker results are formatted back with the same pattern, so values keep one format in the
 * model.
 */
@Composable
private fun InformationSearchTime(
    modifier: Modifier = Modifier,
    uiModel: InformationTimerAddEditUiModel,
    onChange: (BffSearchTime) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        InformationHeader(
            text = stringResource(id = StringIds.searchTimeHeader)
        )
        val context = LocalContext.current
        // start is parsed directly with no null fallback, unlike end below. startTimeWarning, when
        // set, is shown as the row's text.
        InformationSearchTimeRowWithDialog(
            title = stringResource(id = StringIds.searchStartTime),
            time = uiModel.searchTime.start.parseTime(DateTimePattern.Hmm_colon),
            timeText = uiModel.startTimeWarning?.getString(context = context),
            onChangeTime = {
                onChange(uiModel.searchTime.copy(start = it.format(DateTimePattern.Hmm_colon.toFormatter())))
            }
        )
        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            color = colorResource(id = ColorIds.divider)
        )
        // A null end is displayed as DefaultEndTime, but the model keeps null until the user picks
        // a time; only then is the formatted value written to end.
        InformationSearchTimeRowWithDialog(
            title = stringResource(id = StringIds.searchEndTime),
            time = uiModel.searchTime.end?.parseTime(DateTimePattern.Hmm_colon) ?: DefaultEndTime,
            timeText = uiModel.endTimeWarning?.getString(context = context),
            onChangeTime = {
                onChange(uiModel.searchTime.copy(end = it.format(DateTimePattern.Hmm_colon.toFormatter())))
            }
        )
        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            color = colorResource(id = ColorIds.divider)
        )
        // A null intervalMinute is displayed as EndTime.TEN. Picking a value writes the chosen
        // EndTime into intervalMinute.
        InformationSearchTimeIntervalMinutesRow(
            title = stringResource(id = StringIds.searchIntervalMinutes),
            interval = uiModel.searchTime.intervalMinute ?: EndTime.TEN,
            warning = uiModel.intervalMinutesWarning?.getString(context = context),
            onChange = {
                onChange(uiModel.searchTime.copy(intervalMinute = it))
            }
        )
    }
}

/**
 * Tapping the row opens the interval picker. onChange is handed to the dialog as its select
 * callback, and the open flag is cleared here only through onDismiss.
 */
@Composable
private fun InformationSearchTimeIntervalMinutesRow(
    modifier: Modifier = Modifier,
    title: String,
    interval: EndTime,
    warning: String?,
    onChange: (EndTime) -> Unit,
) {
    // remember, unlike rememberSaveable, does not survive activity recreation, so the dialog
    // starts closed again after a configuration change.
    var isShowDialog by remember {
        mutableStateOf(false)
    }
    if (isShowDialog) {
        InformationSearchTimeIntervalMinutesDialog(
            intervalMinute = interval,
            onDismiss = {
                isShowDialog = false
            },
            onSelect = onChange
        )
    }

    InformationSearchTimeRow(
        modifier = modifier,
        title = title,
        trailingText = interval.toMinutes()?.let {
            // The trailing text formats the minute count with minutesFormat. When toMinutes
            // returns null, the trailing text is an empty string.
            stringResource(id = StringIds.minutesFormat, it)
        } ?: "",
        subtitle = warning,
        onClickButton = {
            isShowDialog = true
        }
    )
}

/**
 * A radio tap changes only the pending value in currentIntervalMinute; confirm reports that value
 * through onSelect, and cancel calls onDismiss without reporting it. The pending value is seeded
 * from intervalMinute each time the dialog enters composition, so reopening it starts from the
 * current interval.
 */
@Composable
private fun InformationSearchTimeIntervalMinutesDialog(
    intervalMinute: EndTime,
    onDismiss: () -> Unit,
    onSelect: (EndTime) -> Unit,
) {
    var currentIntervalMinute by remember {
        mutableStateOf(intervalMinute)
    }
    CommonAlertDialogWithRadioList(
        title = StringSource.fromResource(textRes = StringIds.intervalMinutesDialogTitle),
        itemList = EndTime.entries.filter { it != EndTime.OTHER }.map {
            it to (it.toMinutes()
                ?.let { StringSource.fromRaw(stringResource(StringIds.minutesFormat, it)) }
                ?: StringSource.empty)
        },
        selectedItem = currentIntervalMinute,
        confirmLabel = StringSource.fromResource(textRes = StringIds.ok),
        confirmAction = {
            onSelect(currentIntervalMinute)
        },
        dismissLabel = StringSource.fromResource(textRes = StringIds.cancel),
        itemSelectAction = {
            currentIntervalMinute = it
        },
        dismissAction = onDismiss
    )
}

/**
 * The end time is displayed when the model has no end. It is used only for display and is never
 * written into the model by itself.
 */
private val DefaultEndTime = LocalTime.of(15, 0)
