/*
 * Drives the telephone registration step by asking for an SMS to be sent to the entered number
 * and, on success, emitting a one-shot navigation event. UI state flows out as a StateFlow of
 * RegisterTelephoneNumberUiModel, and navigation goes out as a SharedFlow of UiEvent. Long
 * operations set isLoading first and, on failure, clear it while posting an error dialog. Going
 * back reads the user's relation to choose between clearing data, logging out and restarting the
 * application.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.auth.AuthUseCase
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.net.error.NullMarker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.relation.Relation
import app.res.StringIds
import app.result.Result
import app.sms.SmsUseCase
import app.launch.UserUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RegisterTelephoneNumberViewModel @Inject constructor(
    private val useCase: UserUseCase,
    private val authUseCase: AuthUseCase,
    private val smsUseCase: SmsUseCase
) : ViewModel() {
    /**
     * This is the single holder of the loading flag and dialog, and every change goes through
     * update so each copy is applied atomically.
     */
    private val uiState = MutableStateFlow(RegisterTelephoneNumberUiModel())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while nothing collects eventFlow is dropped,
     * and emit suspends until the current collectors take it.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val eventFlow = events.asSharedFlow()

    interface UiEvent {
        data class NavigateToSmsSend(val phoneNumber: String) : UiEvent
    }

    /**
     * Reads the stored user, and a null, empty or whitespace-only number counts as absent.
     */
    fun hasPhoneNumber(): Boolean {
        val phoneNumber = useCase.getUser().phoneNumber
        return !phoneNumber.isNullOrBlank()
    }

    /**
     * Runs in viewModelScope, so the request is cancelled if the view model is cleared.
     */
    fun onClickNextButton(phoneNumber: String) {
        viewModelScope.launch {
            registerPhoneNumber(phoneNumber)
        }
    }

    fun onBackPressed() {
        viewModelScope.launch {
            backToLoginSelect()
        }
    }

    private suspend fun backToLoginSelect() {
        uiState.update { it.copy(isLoading = true) }
        // CHILD wipes stored data before restarting, PARENT goes through logout first, and NONE
        // restarts with data kept.
        when (useCase.getRelation()) {
            Relation.CHILD -> {
                useCase.clearData()
                requestRestartApplication()
            }
            Relation.PARENT -> {
                logout()
            }
            Relation.NONE -> {
                requestRestartApplication()
            }
            else -> {
                // do nothing.
            }
        }
    }

    private suspend fun logout() {
        // Data is cleared only after a successful logout; on failure the stored data stays and the
        // generic error dialog is shown.
        when (authUseCase.logout()) {
            is Result.Success -> {
                useCase.clearData()
                requestRestartApplication()
            }
            is Result.Failure -> {
                uiState.update {
                    it.copy(
                        isLoading = false,
                        dialogUiModel = createErrorDialogUiModel()
                    )
                }
            }
        }
    }

    private suspend fun registerPhoneNumber(phoneNumber: String) {
        uiState.update { it.copy(isLoading = true) }
        // The entered text is passed to the SMS use case unchanged.
        when (val result = smsUseCase.sendSmsForPhoneNumberRegistration(phoneNumber)) {
            is Result.Success -> {
                uiState.update { it.copy(isLoading = false) }
                emitEvent(UiEvent.NavigateToSmsSend(phoneNumber))
            }
            is Result.Failure -> {
                uiState.update {
                    it.copy(
                        isLoading = false,
                        dialogUiModel = if (result.error is NullMarker) {
                            createRegisteredErrorDialogUiModel()
                        } else {
                            createErrorDialogUiModel()
                        }
                    )
                }
            }
        }
    }

    private fun createErrorDialogUiModel(): ComposeDialogUiModel {
        return ComposeDialogUiModel(
            message = StringSource.fromResource(StringIds.errorDialogMessage),
            positiveButtonText = StringIds.dialogCloseButton,
            onClickPositiveButton = { dismissDialog() },
            title = StringSource.fromResource(StringIds.errorDialogTitle),
            onDismissRequest = { dismissDialog() }
        )
    }

    /**
     * Unlike the generic dialog, its negative button runs backToLoginSelect in a new coroutine.
     * That sets isLoading again while this dialog model stays in state.
     */
    private fun createRegisteredErrorDialogUiModel(): ComposeDialogUiModel {
        return ComposeDialogUiModel(
            message = StringSource.fromResource(StringIds.registeredErrorDialogMessage),
            positiveButtonText = StringIds.dialogCloseButton,
            onClickPositiveButton = { dismissDialog() },
            negativeButtonText = StringIds.backToLoginSelectButton,
            onNegativeButtonClick = { viewModelScope.launch { backToLoginSelect() } },
            title = StringSource.fromResource(StringIds.registeredErrorDialogTitle),
            onDismissRequest = { dismissDialog() }
        )
    }

    /**
     * Clearing dialogUiModel is what removes the dialog, since the screen draws one only while
     * this is non-null.
     */
    private fun dismissDialog() {
        uiState.update {
            it.copy(
                dialogUiModel = null
            )
        }
    }

    /**
     * Starts the restart in its own coroutine, so callers return without waiting for it.
     */
    private fun requestRestartApplication() {
        viewModelScope.launch { useCase.restartApplication() }
    }

    /**
     * Emits from a new coroutine so non-suspending callers can fire events, because emit may
     * suspend until collectors receive the event.
     */
    private fun emitEvent(event: UiEvent) {
        viewModelScope.launch {
            events.emit(event)
        }
    }
}
