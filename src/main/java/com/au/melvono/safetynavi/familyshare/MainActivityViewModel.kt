/*
 * Turns signals from the check use case into one-shot UI events for the main screen. A cleared
 * restriction becomes Dismiss, and each operation mode change becomes a ShowDialog whose button
 * sends Dismiss back through the same stream. Both collections start in init and run until
 * viewModelScope is cleared. The remaining methods pass through to the use cases for the current
 * mode, check state, stopping the check and resume tracking.
 */
package com.au.melvono.safetynavi.familyshare

import analytics.AnalyticsUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import app.dialog2.DialogUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.bff.MapMode
import usecase.CheckUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    private val checkUseCase: CheckUseCase,
    private val analyticsUseCase: AnalyticsUseCase,
) : ViewModel() {

    /**
     * With no replay and no buffer, emit waits until every current collector takes the event, and
     * an event emitted while nothing collects eventFlow is dropped.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val eventFlow = events.asSharedFlow()

    /** Emits when the app has to be restarted (a restart the use cases ask for). */
    val restartFlow = checkUseCase.restartFlow()

    init {
        // Collecting starts as soon as the view model is built, so these signals are observed even
        // before the screen subscribes to eventFlow.
        checkUseCase.restrictionCleared()
            .onEach { emitEvent(UiEvent.Dismiss) }
            .launchIn(viewModelScope)

        checkUseCase.operationModeChanges()
            .onEach { mode ->
                val dialog = when (mode) {
                    MapMode.NORMAL -> DialogUiModel(
                        titleText = StringSource.fromResource(R.string.app_operation_change_normal_dialog_title),
                        messageText = StringSource.fromResource(R.string.app_operation_change_normal_dialog_message),
                        positiveButtonRes = R.string.app_operation_change_common_dialog_positive,
                        positiveButtonAction = { emitEvent(UiEvent.Dismiss) },
                        dismissManually = true,
                    )
                    MapMode.BCP -> DialogUiModel(
                        titleText = StringSource.fromResource(R.string.app_operation_change_bcp_dialog_title),
                        messageText = StringSource.fromResource(R.string.app_operation_change_bcp_dialog_message),
                        positiveButtonRes = R.string.app_operation_change_common_dialog_positive,
                        positiveButtonAction = { emitEvent(UiEvent.Dismiss) },
                        dismissManually = true,
                    )
                }
                emitEvent(UiEvent.ShowDialog(dialog))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Emits only when the current mode is BCP; in any other mode this call does nothing. Unlike
     * the mode-change dialogs, this one sets no positive button action.
     */
    fun showBcpStartDialog() {
        if (checkUseCase.currentMode() == MapMode.BCP) {
            val dialog = DialogUiModel(
                titleText = StringSource.fromResource(R.string.app_operation_start_bcp_dialog_title),
                messageText = StringSource.fromResource(R.string.app_operation_start_bcp_dialog_message),
                positiveButtonRes = R.string.ok,
                dismissManually = true,
            )
            emitEvent(UiEvent.ShowDialog(dialog))
        }
    }

    /**
     * Launching a coroutine lets non-suspending callers such as the init callbacks and dialog
     * lambdas emit. The coroutine is cancelled with viewModelScope, so an emit still waiting on a
     * collector is abandoned when the view model is cleared.
     */
    private fun emitEvent(event: UiEvent) {
        viewModelScope.launch {
            events.emit(event)
        }
    }

    fun getOperationMode(): MapMode {
        return checkUseCase.currentMode()
    }

    fun isCheckRequired(): Boolean {
        return checkUseCase.isCheckRequired()
    }

    fun stopUpdateCheck() {
        // Blocks the caller until the check has been stopped
        runBlocking {
            checkUseCase.stop()
        }
    }

    fun onResume() {
        // Tracking runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            analyticsUseCase.trackResume()
        }
    }

    /**
     * Dismiss carries no data, while ShowDialog carries the model the screen renders.
     */
    interface UiEvent {
        object Dismiss: UiEvent
        data class ShowDialog(val dialogUiModel: DialogUiModel): UiEvent
    }

}
