/*
 * Turns permission results and skip clicks into one-shot events, and keeps an in-app explanation
 * dialog for the notification permission step. Events leave through the events shared flow. The
 * dialog model lives in Compose state, read through dialog.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.permission.PermissionResult
import app.res.StringIds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import usecase.LaunchUseCase

@HiltViewModel
internal class PermissionNotificationViewModel @Inject constructor(private val useCase: LaunchUseCase) :
    ViewModel() {
    companion object

    sealed interface Event {
        object Proceed : Event
        object Skip : Event
        object Confirm : Event
    }

    private val dialogState = mutableStateOf<ComposeDialogUiModel?>(null)

    /**
     * With no replay, events emitted while nothing is collecting are lost, not queued for a later
     * collector.
     */
    private val eventFlow = MutableSharedFlow<Event>()
    internal val events = eventFlow.asSharedFlow()

    internal val dialog get() = dialogState.value

    /**
     * Granted always yields Proceed, whatever the elapsed time. A Denied at 120 ms opens the
     * dialog, while a Denied at 400 ms, or any other result type, does nothing.
     */
    internal fun onPermissionResult(result: PermissionResult, elapsedMillis: Long) {
        if (result is PermissionResult.Granted) {
            sendEvent(Event.Proceed)
        } else if (result is PermissionResult.Denied && elapsedMillis < 250) {
            // A denial returned within 250 ms gets the in-app dialog.
            showDialog()
        }
    }

    internal fun onSkipClick() {
        sendEvent(Event.Skip)
    }

    /**
     * Each button and any dismiss request clear the dialog state; only the positive button also
     * emits Confirm.
     */
    private fun showDialog() {
        setDialog(
            ComposeDialogUiModel(
                title = StringSource.fromResource(StringIds.permissionDialogTitle),
                message = StringSource.fromResource(StringIds.permissionDialogMessage),
                positiveButtonText = StringIds.dialogPositiveLabel,
                onClickPositiveButton = { sendEvent(Event.Confirm); dismissDialog() },
                negativeButtonText = StringIds.dialogNegativeLabel,
                onNegativeButtonClick = { dismissDialog() },
                onDismissRequest = { dismissDialog() },
            )
        )
    }

    /**
     * The emit runs in viewModelScope so callers need not suspend while it waits for collectors.
     * It is cancelled when the ViewModel is cleared.
     */
    private fun sendEvent(event: Event) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    private fun setDialog(model: ComposeDialogUiModel?) {
        dialogState.value = model
    }

    private fun dismissDialog() {
        setDialog(null)
    }
}
