/*
 * Drives the SMS step of onboarding: it sends a registration SMS on retry and verifies the code
 * that arrives through a phone-number-verification action, both for the phone number taken from
 * the navigation arguments. Each operation runs in viewModelScope and sets loading in uiState. It
 * then either puts a dialog model into that state or emits a one-shot Event on events. Every
 * dialog built here calls clearLoading from both its button and its dismissal, which removes the
 * dialog from the state. After a successful verification, the relation reported by the use case
 * decides between moving forward, going back, or showing the generic error dialog.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.smssend

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import deeplink.PhoneNumberVerificationAction
import app.net.error.ServiceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import usecase.LaunchUseCase
import model.relation.Relation
import app.res.StringIds
import app.result.Result
import app.sms.SmsUseCase

@HiltViewModel
class SmsSendViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val useCase: LaunchUseCase,
    private val smsUseCase: SmsUseCase,
) : ViewModel() {

    /**
     * The arguments are read once, when the view model is created; both the send call and the
     * verify call use the same phoneNumber.
     */
    private val args: SmsSendFragmentArgs = SmsSendFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val _uiState: MutableStateFlow<SmsSendUiModel> = MutableStateFlow(SmsSendUiModel())

    val uiState: StateFlow<SmsSendUiModel> = _uiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects events is
     * dropped rather than delivered later.
     */
    private val eventChannel: MutableSharedFlow<Event> = MutableSharedFlow()

    val events: Flow<Event> = eventChannel.asSharedFlow()

    /**
     * Shared fallback for any failure that has no specific dialog, including a successful
     * verification whose relation is NONE.
     */
    private fun buildErrorDialog(): ComposeDialogUiModel {
        val confirm = StringSource.fromResource(StringIds.errorDialogConfirm)
        return ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.errorDialogTitle),
            positiveButtonText = StringIds.dialogLabel,
            onClickPositiveButton = { clearLoading() },
            message = confirm,
            onDismissRequest = { clearLoading() },
        )
    }

    /**
     * Clears only dialogUiModel; the loading flag keeps whatever value it has.
     */
    private fun clearLoading() = _uiState.update {
        it.copy(dialogUiModel = null)
    }

    /**
     * Launching keeps callers non-suspending; emit suspends until current collectors take the
     * event.
     */
    private fun emitEvent(event: Event) {
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    /**
     * Loading goes up first, then the result picks the dialog. Success gives the SMS-sent dialog,
     * and any failure gives the generic error dialog. Both set loading back to false in the same
     * update.
     */
    private suspend fun registerPhoneNumber() {
        _uiState.update { it.copy(loading = true) }
        // The request runs once, before the update, so a state change meanwhile does not repeat it.
        val sendResult = smsUseCase.sendSmsForPhoneNumberRegistration(phoneNumber = args.phoneNumber)
        _uiState.update {
            val alertDialog = when (sendResult) {
                is Result.Success -> {
                    val confirm = StringSource.fromResource(StringIds.smsSendDialogConfirm)
                    val title = StringSource.fromResource(StringIds.smsSendDialogTitle)
                    ComposeDialogUiModel(
                        title = title,
                        positiveButtonText = StringIds.dialogLabel,
                        onClickPositiveButton = { clearLoading() },
                        message = confirm,
                        onDismissRequest = { clearLoading() },
                    )
                }

                is Result.Failure -> {
                    buildErrorDialog()
                }
            }

            it.copy(loading = false, dialogUiModel = alertDialog)
        }
    }

    private suspend fun verifyPhoneNumber(password: String) {
        _uiState.update { it.copy(loading = true) }

        // Only a Success result goes on to the relation check; a Failure is turned into a dialog
        // below.
        when (val result = useCase.verifyPhoneNumber(password = password, phoneNumber = args.phoneNumber)) {
            is Result.Success -> {
                // CHILD always moves forward. PARENT moves forward only when isParentRole is true
                // and otherwise goes back. These navigation branches emit an event and do not
                // change uiState.
                when (useCase.checkRelation()) {
                    Relation.CHILD -> emitEvent(Event.NavigateNext)
                    Relation.PARENT -> {
                        if (useCase.isParentRole()) {
                            emitEvent(Event.NavigateNext)
                        } else {
                            emitEvent(Event.NavigateBack)
                        }
                    }

                    // NONE keeps the user on this screen with the generic error dialog and turns
                    // loading off.
                    Relation.NONE -> {
                        _uiState.update {
                            it.copy(
                                loading = false,
                                dialogUiModel = buildErrorDialog()

                            )
                        }
                    }
                }
            }

            is Result.Failure -> {
                val error = result.error
                _uiState.update {
                    it.copy(
                        loading = false,
                        dialogUiModel = if (error is ServiceException.ValidationException.Missing) {
                            val confirm = StringSource.fromResource(StringIds.verificationErrorConfirm)
                            val title = StringSource.fromResource(StringIds.verificationErrorTitle)
                            ComposeDialogUiModel(
                                title = title,
                                positiveButtonText = StringIds.dialogLabel,
                                onClickPositiveButton = { clearLoading() },
                                message = confirm,
                                onDismissRequest = { clearLoading() },
                            )
                        } else {
                            buildErrorDialog()
                        }
                    )
                }
            }
        }
    }

    /**
     * The code carried by the incoming action is used as the password for verification.
     */
    internal fun handlePhoneNumberVerificationAction(action: PhoneNumberVerificationAction) {
        viewModelScope.launch {
            verifyPhoneNumber(action.code)
        }
    }

    /**
     * Each call starts a new coroutine, so repeated taps can send more than one SMS request.
     */
    fun onClickRetry() {
        viewModelScope.launch {
            registerPhoneNumber()
        }
    }

    /**
     * One-shot navigation signals, kept apart from uiState so they are not replayed to a new
     * collector.
     */
    sealed interface Event {

        object NavigateBack : Event

        object NavigateNext : Event
    }
}
