/*
 * Holds the identification-done screen's state in one Compose state object and runs two flows on
 * it. The first logs out, then switches the role to child and restarts the app. The second sends
 * the ad SMS behind a loading dialog and offers a retry if it fails. Each flow changes only its
 * own fields through copy, so the two never overwrite each other.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog2.DialogAction
import app.launch.IdentificationDoneUseCase
import app.res.StringIds
import app.result.Result
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.coroutines.launch
import model.relation.Relation
import usecase.auth.AuthUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class IdentificationDoneViewModel @Inject constructor(
    private val useCase: IdentificationDoneUseCase,
    private val authUseCase: AuthUseCase,
) : ViewModel() {

    private val uiState = mutableStateOf(IdentificationDoneUiModel())

    /**
     * Dialog callbacks call this again when clicked, so they see the state at that moment rather
     * than when the dialog was built.
     */
    fun getUiState() = uiState.value

    private fun setUiState(value: IdentificationDoneUiModel) {
        uiState.value = value
    }

    // Logs out; on success switches the role to child and restarts the app, otherwise shows an error dialog.
    private suspend fun logout() {
        // Stops a second tap from starting another logout while one is running.
        if (getUiState().isLoading) return

        setUiState(getUiState().copy(isLoading = true))
        when (authUseCase.logout()) {
            is Result.Failure -> {
                setUiState(
                    uiState.value.copy(
                        isLoading = false,
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.errorDialogTitle),
                            onClickPositiveButton = { setUiState(getUiState().copy(dialogUiModel = null)) },
                            positiveButtonText = StringIds.dialogOk,
                            onDismissRequest = { setUiState(getUiState().copy(dialogUiModel = null)) },
                            message = StringSource.fromResource(StringIds.errorDialogMessage),
                        ),
                    ),
                )
            }
            is Result.Success -> {
                // Runs only after a successful logout, and isLoading stays true, so further taps
                // are ignored.
                useCase.changeRole(Relation.CHILD)
                requestRestartApplication()
            }
        }
    }

    private fun requestRestartApplication() {
        viewModelScope.launch { useCase.restartApplication() }
    }

    suspend fun isChildRole() = useCase.isChildRole()

    fun onClickChangeRoleChild() {
        // Because logout suspends, it runs in viewModelScope and is cancelled if the ViewModel is
        // cleared.
        viewModelScope.launch { logout() }
    }

    fun trySendAdSms() {
        // A send is already in progress.
        if (getUiState().loadingUiModel is DialogAction.CancelDialog) return
        // CancelDialog marks a send as in progress, so the check above turns away repeat calls.
        setUiState(getUiState().copy(loadingUiModel = DialogAction.CancelDialog))
        viewModelScope.launch {
            when (useCase.sendAdSms()) {
                is Result.Success -> {
                    // Replacing CancelDialog lets a later call send again.
                    setUiState(getUiState().copy(loadingUiModel = DialogAction.DismissDialog))
                }
                is Result.Failure -> {
                    // The dialog's button calls this method again, and it gets past the guard
                    // because loadingUiModel is no longer CancelDialog.
                    setUiState(
                        getUiState().copy(
                            loadingUiModel = DialogAction.DialogEvent.ShowButtonDialog(
                                isDismissable = true,
                                buttonClickAction = { trySendAdSms() }
                            )
                        )
                    )
                }
            }
        }
    }
}
