/*
 * Holds the state of the spot add/edit form and runs its save and delete calls. The form state
 * lives in a Compose mutable state, built once from the type at construction. Every change, from
 * the screen or from the dialogs, replaces it with a copy. One-off results, such as closing the
 * screen or handing the saved setting back, go out on a shared flow the screen collects. Save and
 * delete set isLoading around the repository call; on failure they put an error dialog into the
 * state instead of emitting an event.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.addedit

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.repository.SpotSettingRepository
import app.res.StringIds
import app.result.Result
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.parameter.information.spot.InformationSpotSettingType
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * スポット通知設定の追加・編集画面
 *
 * Add starts on the first registered partner with the area passed in (if any); Edit starts from
 * the setting and keeps its partner. Saving registers or updates the spot, deleting removes it.
 */
class InformationSpotAddEditViewModel @AssistedInject constructor(
    private val repository: SpotSettingRepository,
    @Assisted private val type: InformationSpotSettingType,
) : ViewModel() {

    /**
     * One-off navigation and result signals; they carry nothing the form needs to redraw.
     */
    sealed interface UiEvent {
        data class SetNavResult(val result: BffSpotSetting) : UiEvent

        data object SpotNotificationSettingSaved : UiEvent

        data object PopBackStack : UiEvent

        data object PopUpToSpotSettingTop : UiEvent
    }

    /**
     * Created without replay or buffer, so an event emitted while nothing is collecting is dropped
     * rather than kept for later.
     */
    private val eventChannel = MutableSharedFlow<UiEvent>()

    val events: Flow<UiEvent> = eventChannel.asSharedFlow()

    /**
     * Initialised while the object is built, so the repository read in createInitialUiModel runs
     * on construction.
     */
    private val state = mutableStateOf(createInitialUiModel())

    val uiState: InformationSpotAddEditUiModel
        get() = state.value

    private fun createInitialUiModel(): InformationSpotAddEditUiModel {
        // Add needs at least one registered partnership, since first() throws on an empty list.
        // Edit keeps the setting's own partnership and uses the list only for display.
        val partnerships = repository.getRegisteredPartnerships()
        return when (type) {
            is InformationSpotSettingType.Add -> InformationSpotAddEditUiModel(
                partnerInfoList = partnerships,
                partnership = partnerships.first(),
                searchArea = type.searchArea,
                canEditPartner = true,
            )

            is InformationSpotSettingType.Edit -> with(type.informationSpotSetting) {
                InformationSpotAddEditUiModel(
                    partnerInfoList = partnerships,
                    id = id,
                    partnership = partnership,
                    isActive = isActive,
                    notificationName = notificationName,
                    searchArea = searchArea,
                    canEditPartner = false,
                )
            }
        }
    }

    /**
     * Takes the whole model the screen built with copy(), so any field can change here, including
     * ones the screen never edits.
     */
    fun onChangeUiModel(uiModel: InformationSpotAddEditUiModel) {
        state.value = uiModel
    }

    /** The area picked on the map (returned by the area picker). */
    fun setSearchArea(searchArea: BffSearchArea) {
        state.value = uiState.copy(searchArea = searchArea)
    }

    /** Leaving asks first; leaving pops back without saving, staying closes the dialog. */
    fun onClickBackButton() {
        // Add and Edit differ only in which title, message and stay-button texts are shown.
        val isAdd = type is InformationSpotSettingType.Add
        showDialog(
            ComposeDialogUiModel(
                title = StringSource.fromResource(if (isAdd) StringIds.leaveAddTitle else StringIds.leaveEditTitle),
                message = StringSource.fromResource(if (isAdd) StringIds.leaveAddMessage else StringIds.leaveEditMessage),
                positiveButtonText = StringIds.leaveButton,
                onClickPositiveButton = { dismissDialog(); emitEvent(UiEvent.PopBackStack) },
                negativeButtonText = if (isAdd) StringIds.stayAddButton else StringIds.stayEditButton,
                onNegativeButtonClick = { dismissDialog() },
                onDismissRequest = { dismissDialog() },
            ),
        )
    }

    /** Registers (Add) or updates (Edit) the spot; on success the result goes back and the screen closes. */
    fun onClickSaveButton() {
        val uiModel = uiState
        // Without an area nothing is saved; the screen's Save button is disabled in the same case.
        val searchArea = uiModel.searchArea ?: return
        // A new setting has no id yet, so Add sends an empty id; a null name is sent as an empty
        // string.
        val setting = BffSpotSetting(
            id = uiModel.id ?: "",
            partnership = uiModel.partnership,
            isActive = uiModel.isActive,
            notificationName = uiModel.notificationName.orEmpty(),
            searchArea = searchArea,
        )
        viewModelScope.launch {
            // Each step copies the current uiState rather than uiModel, so edits made while the
            // call runs are kept.
            state.value = uiState.copy(isLoading = true)
            val result = when (type) {
                is InformationSpotSettingType.Add -> repository.saveSpotSetting(setting)
                is InformationSpotSettingType.Edit -> repository.updateSpotSetting(setting)
            }
            // Loading ends before the result is handled, so the error dialog is not shown with the
            // loading overlay still on.
            state.value = uiState.copy(isLoading = false)
            when (result) {
                is Result.Success -> {
                    // Each emitEvent launches its own coroutine, so these three calls return at
                    // once; the saved setting itself travels in SetNavResult.
                    emitEvent(UiEvent.SpotNotificationSettingSaved)
                    emitEvent(UiEvent.SetNavResult(setting))
                    emitEvent(UiEvent.PopBackStack)
                }

                is Result.Failure -> showError(StringIds.saveFailureTitle)
            }
        }
    }

    /** Asks first; deleting the spot goes back to the spot list (past its detail). */
    fun onClickDeleteButton() {
        // Only Edit has a stored setting to delete; for Add the call returns without showing
        // anything.
        val setting = (type as? InformationSpotSettingType.Edit)?.informationSpotSetting ?: return
        showDialog(
            ComposeDialogUiModel(
                title = StringSource.fromResource(StringIds.deleteConfirmTitle),
                message = StringSource.fromResource(StringIds.deleteConfirmMessage),
                positiveButtonText = StringIds.deleteButton,
                onClickPositiveButton = {
                    dismissDialog()
                    viewModelScope.launch {
                        // The deleted setting is the one passed in with the type, not the current
                        // form values.
                        state.value = uiState.copy(isLoading = true)
                        val result = repository.deleteSpotSetting(setting)
                        state.value = uiState.copy(isLoading = false)
                        when (result) {
                            is Result.Success -> emitEvent(UiEvent.PopUpToSpotSettingTop)
                            is Result.Failure -> showError(StringIds.deleteFailureTitle)
                        }
                    }
                },
                negativeButtonText = StringIds.cancelButton,
                onNegativeButtonClick = { dismissDialog() },
                onDismissRequest = { dismissDialog() },
            ),
        )
    }

    /**
     * Shared error dialog for save and delete failures: only the title differs, and its single
     * button just closes it.
     */
    private fun showError(title: Int) = showDialog(
        ComposeDialogUiModel(
            title = StringSource.fromResource(title),
            message = StringSource.fromResource(StringIds.errorDialogMessage),
            positiveButtonText = StringIds.dialogConfirmButton,
            onClickPositiveButton = { dismissDialog() },
            onDismissRequest = { dismissDialog() },
        ),
    )

    /**
     * Only one dialog is held at a time; showing a new one replaces any current one.
     */
    private fun showDialog(dialog: ComposeDialogUiModel) {
        state.value = uiState.copy(dialogUiModel = dialog)
    }

    private fun dismissDialog() {
        state.value = uiState.copy(dialogUiModel = null)
    }

    private fun emitEvent(event: UiEvent) {
        // Launched so that non-suspending callers, such as the dialog lambdas, can emit; emit
        // itself waits until collectors take the event.
        viewModelScope.launch { eventChannel.emit(event) }
    }

    /**
     * Lets the type be passed at creation alongside the injected repository.
     */
    @dagger.assisted.AssistedFactory
    interface InformationSpotAddEditViewModelFactory : ViewModelFactory<InformationSpotAddEditViewModel, InformationSpotSettingType>

    companion object : ViewModelFactoryProvider<InformationSpotAddEditViewModelFactory, InformationSpotSettingType> {
        /**
         * Builds the ViewModelProvider.Factory for a given type from the injected assisted
         * factory.
         */
        fun create(factory: InformationSpotAddEditViewModelFactory, type: InformationSpotSettingType): ViewModelProvider.Factory =
            provideFactory(factory, type)
    }
}
