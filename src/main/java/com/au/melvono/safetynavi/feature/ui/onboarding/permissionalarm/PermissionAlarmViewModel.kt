/*
 * Holds the permission dialog state and passes the user's confirmation on to the fragment.
 * Clicking the show button sets a dialog model. Its positive button emits ConfirmedEvent and then
 * clears the dialog, while cancel and dismiss only clear it. The fragment reads the model during
 * composition and collects the events.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.res.StringIds
import usecase.LaunchUseCase

@HiltViewModel
internal class PermissionAlarmViewModel @Inject constructor(
    private val useCase: LaunchUseCase,
) : ViewModel() {

    /**
     * Null means no dialog is shown, and because this is Compose state, each change recomposes the
     * screen that reads it.
     */
    private val dialogModel = mutableStateOf<ComposeDialogUiModel?>(null)
    /**
     * There is no replay or buffer, so emit waits until the current collectors take the event. An
     * event sent while nothing is collecting is lost, not kept for later.
     */
    private val eventChannel = MutableSharedFlow<Event>()
    private val events = eventChannel.asSharedFlow()

    fun getDialogModel(): ComposeDialogUiModel? = dialogModel.value

    fun getEvents(): SharedFlow<Event> = events

    fun onClickShowPermissionDialog() {
        showPermissionDialog()
    }

    private fun showPermissionDialog() {
        setDialogModel(
            ComposeDialogUiModel(
                message = StringSource.fromResource(StringIds.alarmPermissionDialogMessage),
                title = StringSource.fromResource(StringIds.alarmPermissionDialogTitle),
                positiveButtonText = StringIds.dialogConfirmLabel,
                onClickPositiveButton = {
                    sendEvent(Event.ConfirmedEvent)
                    dismissDialog()
                },
                negativeButtonText = StringIds.dialogCancelLabel,
                onNegativeButtonClick = {
                    dismissDialog()
                },
                onDismissRequest = {
                    dismissDialog()
                },
            )
        )
    }

    private fun dismissDialog() {
        setDialogModel(null)
    }

    private fun sendEvent(s: Event) {
        // This launches in viewModelScope so the non-suspending click handler can emit, and the
        // launch is cancelled when the view model is cleared.
        viewModelScope.launch {
            eventChannel.emit(s)
        }
    }

    private fun setDialogModel(model: ComposeDialogUiModel?) {
        dialogModel.value = model
    }

    sealed interface Event {
        object ConfirmedEvent : Event
    }
}
