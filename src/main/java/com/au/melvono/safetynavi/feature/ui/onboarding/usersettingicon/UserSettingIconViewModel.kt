/*
 * Drives the onboarding icon-setting screen. It reads userName from the navigation arguments once,
 * keeps the screen's UiModel in Compose state, and saves the chosen icon through StartupUseCase. A
 * successful save emits StartupFinished and then NavigateNext on the events flow. A failure
 * replaces loadingUiModel with an error dialog, and both its dismiss and button handlers reset it
 * to DismissDialog. Every change copies the current uiState and passes the copy to setUiState, so
 * writes from coroutines and dialog callbacks start from the latest value.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog2.DialogAction
import app.launch.StartupUseCase
import app.res.StringIds
import app.result.Result
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UserSettingIconViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val useCase: StartupUseCase,
) : ViewModel() {
    /**
     * This is parsed when the ViewModel is constructed, and the userName it holds is later passed
     * to saveUserIcon.
     */
    private val args = UserSettingIconFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Backed by Compose mutableStateOf, so a composable that reads uiState recomposes when the
     * value changes.
     */
    private val _uiState = mutableStateOf(
        UserSettingIconUiModel(
            loadingUiModel = DialogAction.CancelDialog
        )
    )
    val uiState: UserSettingIconUiModel get() = _uiState.value

    /**
     * No replay buffer is configured, so an event emitted while nothing collects events is not
     * delivered to later collectors.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: Flow<UiEvent> = _events.asSharedFlow()
    private fun setUiState(uiState: UserSettingIconUiModel) {
        _uiState.value = uiState
    }
    private fun emitEvent(event: UiEvent) {
        // Each event is emitted in its own coroutine, so callers do not suspend while emit waits
        // on collectors.
        viewModelScope.launch {
            _events.emit(event)
        }
    }

    fun isStartupRequired() = useCase.isRequired()

    fun notifyFinishStartup() {
        viewModelScope.launch {
            useCase.finishStartup()
        }
    }

    fun onSelectIcon(icon: UserIcon) {
        setUiState(uiState.copy(selectedUserIcon = icon))
    }

    fun onClickStartButton() {
        viewModelScope.launch {
            // A null selection ends the coroutine without saving; the screen's disabled start
            // button normally prevents this.
            val userIcon = uiState.selectedUserIcon ?: return@launch

            setUiState(uiState.copy(loadingUiModel = DialogAction.CancelDialog))
            val result = useCase.saveUserIcon(args.userName, userIcon)
            when(result) {
                is Result.Success -> {
                    emitEvent(UiEvent.StartupFinished)
                    emitEvent(UiEvent.NavigateNext)
                }
                is Result.Failure -> {
                    setUiState(
                        uiState.copy(
                            loadingUiModel = DialogAction.DialogEvent.ShowDialog(
                                ComposeDialogUiModel(
                                    title = StringSource.fromResource(StringIds.errorDialogTitle),
                                    positiveButtonText = StringIds.errorDialogButtonText,
                                    message = StringSource.fromResource(StringIds.errorDialogText),
                                    onDismissRequest = {
                                        setUiState(uiState.copy(loadingUiModel = DialogAction.DismissDialog))
                                    },
                                    onClickPositiveButton = {
                                        setUiState(uiState.copy(loadingUiModel = DialogAction.DismissDialog))
                                    }
                                )
                            )
                        )
                    )
                }
            }

        }
    }

    fun onClickBackButton() {
        setUiState(
            uiState.copy(loadingUiModel = DialogAction.DismissDialog)
        )
    }

    sealed interface UiEvent {
        /**
         * 初期設定が終了したことを伝えるイベントです。
         */
        object StartupFinished: UiEvent

        /**
         * 次のスクリーンに遷移することを表すイベントです。
         */
        object NavigateNext: UiEvent
    }
}
