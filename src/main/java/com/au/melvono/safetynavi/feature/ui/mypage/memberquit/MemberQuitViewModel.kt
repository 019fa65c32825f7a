/*
 * Runs the account-deletion flow in three steps: a confirmation dialog, then a background sequence
 * that resets the role, calls the terms use case and deletes the account, then a done or failure
 * dialog. All screen state lives in one MutableStateFlow, exposed read-only. Each dialog step
 * replaces dialogUiModel with a new model. Its button callbacks either clear the dialog through
 * resetState or launch further suspend work in viewModelScope. onAgreeButtonClick is the entry
 * point, and the result of the deletion decides which dialog comes next.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.memberquit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.launch.FamilyRoleUseCase
import model.relation.Relation
import app.res.StringIds
import app.result.Result
import app.domain2.SessionUseCase
import usecase.TermsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MemberQuitViewModel @Inject constructor(
    private val loginUseCase: FamilyRoleUseCase,
    private val termsUseCase: TermsUseCase,
    private val accountUseCase: SessionUseCase
) : ViewModel() {

    private val _stateFlow: MutableStateFlow<MemberQuitUiModel> =
        MutableStateFlow(MemberQuitUiModel())

    val stateFlow: StateFlow<MemberQuitUiModel> = _stateFlow.asStateFlow()

    /**
     * isLoading is set to true here and only goes back to false when one of the result dialogs is
     * written, so the loading state covers the whole deletion call.
     */
    private suspend fun deleteAccount() {
        _stateFlow.update { it.copy(isLoading = true) }
        when (accountUseCase.execute()) {
            is Result.Success -> {
                viewModelScope.launch {
                    showAccountDeleteDoneDialog()
                }
            }

            is Result.Failure -> {
                showDeleteFailedDialog()
            }
        }
    }

    /**
     * Only dialogUiModel is cleared; isLoading keeps whatever value the current state has.
     */
    private fun resetState() {
        _stateFlow.update { stateFlow.value.copy(dialogUiModel = null) }
    }

    private fun showAccountDeleteDoneDialog() {
        val message = StringSource.fromResource(StringIds.deleteDoneMessage)
        val title = StringSource.fromResource(StringIds.deleteDoneTitle)
        val buttonLabel = StringIds.deleteDoneButtonText
        // The confirm button only clears the session and does not remove the dialog. Together with
        // the empty onDismissRequest, nothing in this class closes the done dialog.
        val onClickConfirmBtn: () -> Unit = {
            viewModelScope.launch {
                accountUseCase.clearSession()
            }

        }
        _stateFlow.update {
            stateFlow.value.copy(
                dialogUiModel = ComposeDialogUiModel(
                    title = title,
                    positiveButtonText = buttonLabel,
                    message = message,
                    onClickPositiveButton = onClickConfirmBtn,
                    onDismissRequest = {}
                ), isLoading = false
            )
        }
    }

    /**
     * On failure, the button and the dismiss action both just clear the dialog, returning the user
     * to the screen with loading off.
     */
    private fun showDeleteFailedDialog() {
        val message = StringSource.fromResource(StringIds.deleteFailedMessage)
        val title = StringSource.fromResource(StringIds.deleteFailedTitle)
        val buttonLabel = StringIds.deleteFailedButtonText
        val onClickPositiveButton: () -> Unit = { resetState() }
        val onClickDismiss: () -> Unit = { resetState() }
        _stateFlow.update {
            stateFlow.value.copy(
                dialogUiModel = ComposeDialogUiModel(
                    title = title,
                    positiveButtonText = buttonLabel,
                    message = message,
                    onDismissRequest = onClickDismiss,
                    onClickPositiveButton = onClickPositiveButton
                ), isLoading = false
            )
        }
    }

    /**
     * This only shows the confirmation dialog and leaves isLoading unchanged; no account work
     * starts until the positive button is pressed.
     */
    fun onAgreeButtonClick() {
        val message = StringSource.fromResource(StringIds.quitConfirmMessage)
        val title = StringSource.fromResource(StringIds.quitConfirmTitle)
        val positiveButtonText = StringIds.quitConfirmPositiveText
        val negativeButtonText = StringIds.quitConfirmNegativeText
        // The coroutine is launched and then resetState runs at once, so the confirmation dialog
        // closes before the role, terms and delete calls finish. Inside the coroutine the three
        // calls run in order, so deleteAccount starts only after setRole and agreeTerms have
        // returned.
        val onClickPositiveButton: () -> Unit = {
            // Clear the relation and terms state before the account itself is deleted
            viewModelScope.launch {
                loginUseCase.setRole(Relation.NONE)
                termsUseCase.agreeTerms()
                deleteAccount()
            }
            resetState()
        }
        val onClickNegativeButton: () -> Unit = { resetState() }
        val onClickDismiss: () -> Unit = { resetState() }
        _stateFlow.update {
            stateFlow.value.copy(
                dialogUiModel = ComposeDialogUiModel(
                    title = title,
                    positiveButtonText = positiveButtonText,
                    negativeButtonText = negativeButtonText,
                    message = message,
                    onClickPositiveButton = onClickPositiveButton,
                    onNegativeButtonClick = onClickNegativeButton,
                    onDismissRequest = onClickDismiss
                )
            )
        }
    }
}
