/*
 * Drives a screen where the user marks partnerships and submits them to a location-notify call.
 * Screen state lives in one MutableStateFlow, exposed read-only as uiState, and one-shot signals
 * go out through a shared flow exposed as events. All partnerships start unselected and
 * togglePartnership flips them. onClickSubmitButton gathers the selected ones and runs
 * notifyLocations, which sets loading, calls the use case, then clears loading and stores a
 * success or failure dialog. The dialog callbacks clear that dialog, and on success they also emit
 * a dismiss event.
 */
package com.au.melvono.safetynavi.feature.ui.manualnotification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.res.StringIds
import app.result.Result
import usecase.ManualNotificationUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ManualNotificationSelectViewModel @Inject constructor(
    private val useCase: ManualNotificationUseCase
) : ViewModel() {

    /**
     * Built once at construction: each partnership from the use case is paired with false, so
     * nothing counts as selected until it is toggled.
     */
    private val mutableUiState: MutableStateFlow<ManualNotificationSelectUiModel> =
        MutableStateFlow(
            ManualNotificationSelectUiModel(
                partnerWithSelectedList = useCase.getPartnerships().map { it to false },
            )
        )
    val uiState: StateFlow<ManualNotificationSelectUiModel> = mutableUiState.asStateFlow()

    /**
     * Has no replay, so an event emitted while nothing collects events is dropped, not kept for a
     * later collector.
     */
    private val eventFlow = MutableSharedFlow<ManualNotificationEvent>()
    val events: Flow<ManualNotificationEvent> = eventFlow.asSharedFlow()

    /**
     * Setting dialogUiModel to null is what removes the dialog from state; only the dialog
     * callbacks below call this.
     */
    private fun dismissDialog() {
        mutableUiState.update {
            it.copy(dialogUiModel = null)
        }
    }

    /**
     * Launches its own coroutine so that non-suspending callbacks, such as the dialog button
     * handlers, can emit.
     */
    private fun emitEvent(event: ManualNotificationEvent) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    private suspend fun notifyLocations(partnershipIdList: List<BffPartnership>) {
        mutableUiState.update {
            it.copy(isLoading = true)
        }

        // The use case is called once, outside the update, so a retried update does not repeat it
        val result = useCase.notifyLocations(partnershipIdList)
        // CompletedEvent is sent only on success; the failure path shows its dialog and emits
        // nothing.
        if (result is Result.Success) {
            emitEvent(ManualNotificationEvent.CompletedEvent)
        }
        mutableUiState.update {
            val dialogModel = when (result) {
                is Result.Success -> {
                    // On success, both the button and a dismiss request close the dialog and emit
                    // DismissEvent; the failure dialog below only closes itself.
                    ComposeDialogUiModel(
                        title = StringSource.fromResource(StringIds.notifySuccessTitle),
                        positiveButtonText = StringIds.dialogButtonText,
                        onClickPositiveButton = {
                            dismissDialog()
                            emitEvent(ManualNotificationEvent.DismissEvent)
                        },
                        message = StringSource.fromResource(
                            StringIds.notifySuccessText,
                        ),
                        onDismissRequest = {
                            dismissDialog()
                            emitEvent(ManualNotificationEvent.DismissEvent)
                        }
                    )
                }

                is Result.Failure -> ComposeDialogUiModel(
                    title = StringSource.fromResource(StringIds.notifyFailureTitle),
                    positiveButtonText = StringIds.dialogButtonText,
                    onClickPositiveButton = {
                        dismissDialog()
                    },
                    message = StringSource.fromResource(
                        StringIds.notifyFailureText,
                    ),
                    onDismissRequest = {
                        dismissDialog()
                    }
                )
            }

            // Loading is cleared in the same update that stores the dialog, so this step never
            // leaves loading set alongside a result dialog.
            it.copy(isLoading = false, dialogUiModel = dialogModel)
        }
    }

    /**
     * Pairs are matched with ==, and every matching pair has its flag inverted, e.g. (A,false)
     * becomes (A,true) and a second toggle turns it back to false; other pairs are kept unchanged.
     */
    fun togglePartnership(partnership: BffPartnership) {
        mutableUiState.update {
            val current = uiState.value
            val newList = uiState.value.partnerWithSelectedList.map {
                if (it.first == partnership) {
                    partnership to !it.second
                } else {
                    it
                }
            }
            current.copy(
                partnerWithSelectedList = newList,
            )
        }
    }

    /**
     * Reads the selection when the coroutine starts: with (A,true),(B,false) only A is sent, and
     * an empty selection still calls the use case with an empty list.
     */
    fun onClickSubmitButton() {
        viewModelScope.launch {
            val uiModel = uiState.value
            val partnershipList = uiModel.partnerWithSelectedList
                .filter { it.second }
                .map { it.first }
            notifyLocations(partnershipList)
        }
    }

    /**
     * Both events are data-free objects, so collectors tell them apart by type alone.
     */
    sealed interface ManualNotificationEvent {
        object DismissEvent : ManualNotificationEvent
        object CompletedEvent : ManualNotificationEvent
    }
}
