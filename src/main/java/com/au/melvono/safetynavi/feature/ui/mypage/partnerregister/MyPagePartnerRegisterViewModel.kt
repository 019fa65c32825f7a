/*
 * Drives a screen that lists pending partnership requests and lets the user approve or reject each
 * one. The list is read once from the navigation arguments kept in the SavedStateHandle and held
 * in a Compose-observed UI model, which every step replaces with a modified copy. A click first
 * shows a confirmation dialog, and its positive button launches approvePartner or rejectPartner in
 * viewModelScope. Each of those calls the PartnerDataSource, drops the handled entry on success,
 * or maps the failure's exception type to an error dialog. When the list becomes empty, a one-shot
 * Finish event is sent through a shared flow.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain2.PartnerDataSource
import app.net.error.ServiceException
import app.res.StringIds
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.parameter.information.RequestedPartnerInputArg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MyPagePartnerRegisterViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val useCase: PartnerDataSource
) : ViewModel() {

    /**
     * One-shot signals for the host screen, kept apart from state so they are not replayed on
     * recomposition.
     */
    sealed interface Event {
        /**
         * Emitted only when a successful approve or reject leaves the list empty.
         */
        object Finish : Event
    }

    /**
     * Read once at construction; later changes to the list live only in state, not in the
     * SavedStateHandle.
     */
    private val args: RequestedPartnerInputArg =
        MyPagePartnerRegisterFragmentArgs.fromSavedStateHandle(savedStateHandle).requestedPartnerList
    /**
     * Default MutableSharedFlow has no replay, so a Finish emitted while nothing is collecting
     * events is dropped rather than kept.
     */
    private val _events: MutableSharedFlow<Event> = MutableSharedFlow()
    val events: Flow<Event> = _events.asSharedFlow()
    /**
     * Private setter means only this class replaces the UI model; Compose recomposes on each new
     * copy.
     */
    var state by mutableStateOf(MyPagePartnerRegisterUiModel(partnershipList = args.requestedPartners))
        private set

    private suspend fun approvePartner(partnership: BffPartnership) {
        // Shows the spinner before the network call; the Success and Failure branches below both
        // set isLoading back to false.
        state = state.copy(isLoading = true)
        val result = useCase.approve(partnership.partnershipId)
        if (result is Result.Success) {
            useCase.setLoading(true)
            // Removes every entry with the handled partnershipId, e.g. approving id 1 in [1, 2]
            // leaves [2].
            state = state.copy(
                partnershipList = state.partnershipList.filterNot { it.partnershipId == partnership.partnershipId },
                isLoading = false
            )
            // Checked against the updated list, so handling the last remaining request, e.g. [2]
            // becoming [], ends the screen.
            if (state.partnershipList.isEmpty()) {
                emitEvent(Event.Finish)
            }
        } else if (result is Result.Failure) {
            // Malformed gets an approve-specific dialog, StorageException.Full gets the
            // partnership dialog, and any other exception gets the generic error dialog.
            when (val e = result.exception) {
                is ServiceException.ParseException2.Malformed -> {
                    state = state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.approveErrorTitle),
                            message = StringSource.fromResource(StringIds.approveErrorMessage),
                            positiveButtonText = StringIds.errorDialogButton,
                            onClickPositiveButton = { hideDialog() },
                            onDismissRequest = { hideDialog() }
                        ),
                        isLoading = false
                    )
                }
                is ServiceException.StorageException.Full -> {
                    state = state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.partnershipErrorTitle),
                            message = StringSource.fromResource(StringIds.partnershipErrorMessage),
                            positiveButtonText = StringIds.partnershipErrorButton,
                            onClickPositiveButton = { hideDialog() },
                            onDismissRequest = { hideDialog() }
                        ),
                        isLoading = false
                    )
                }
                else -> {
                    state = state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.errorTitle),
                            message = StringSource.fromResource(StringIds.errorMessage),
                            positiveButtonText = StringIds.errorDialogButton,
                            onClickPositiveButton = { hideDialog() },
                            onDismissRequest = { hideDialog() }
                        ),
                        isLoading = false
                    )
                }
            }
        }
    }

    /**
     * Clears only the dialog and leaves the list and loading flag as they are.
     */
    private fun hideDialog() {
        state = state.copy(dialogUiModel = null)
    }

    private fun emitEvent(event: Event) {
        // emit suspends, so it runs in its own coroutine, which is cancelled together with the
        // view model.
        viewModelScope.launch {
            _events.emit(event)
        }
    }

    /**
     * Same flow as approvePartner but calls reject; its failure mapping has no Malformed case, so
     * that exception falls through to the generic dialog.
     */
    private suspend fun rejectPartner(partnership: BffPartnership) {
        state = state.copy(isLoading = true)
        val result = useCase.reject(partnership.partnershipId)
        if (result is Result.Success) {
            useCase.setLoading(true)
            state = state.copy(
                partnershipList = state.partnershipList.filterNot { it.partnershipId == partnership.partnershipId },
                isLoading = false
            )
            if (state.partnershipList.isEmpty()) {
                emitEvent(Event.Finish)
            }
        } else if (result is Result.Failure) {
            // Full gets the partnership dialog; every other exception gets the generic error
            // dialog.
            when (result.exception) {
                is ServiceException.StorageException.Full -> {
                    state = state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.partnershipErrorTitle),
                            message = StringSource.fromResource(StringIds.partnershipErrorMessage),
                            positiveButtonText = StringIds.partnershipErrorButton,
                            onClickPositiveButton = { hideDialog() },
                            onDismissRequest = { hideDialog() }
                        ),
                        isLoading = false
                    )
                }
                else -> {
                    state = state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.errorTitle),
                            message = StringSource.fromResource(StringIds.errorMessage),
                            positiveButtonText = StringIds.errorDialogButton,
                            onClickPositiveButton = { hideDialog() },
                            onDismissRequest = { hideDialog() }
                        ),
                        isLoading = false
                    )
                }
            }
        }
    }

    fun onAgreeButtonClick(partnership: BffPartnership) {
        // Only builds the confirmation dialog; no request is sent until its positive button is
        // pressed.
        state = state.copy(
            dialogUiModel = ComposeDialogUiModel(
                title = StringSource.fromResource(StringIds.approveDialogTitle),
                message = StringSource.fromResource(StringIds.approveDialogMessage),
                positiveButtonText = StringIds.approveButton,
                onClickPositiveButton = {
                    viewModelScope.launch {
                        // The launched coroutine sets the loading flag and any later error dialog
                        // itself, while hideDialog below removes this confirmation dialog as soon
                        // as launch returns.
                        approvePartner(partnership)
                    }
                    hideDialog()
                },
                negativeButtonText = StringIds.cancelButton,
                onNegativeButtonClick = { hideDialog() },
                onDismissRequest = { hideDialog() }
            )
        )
    }

    /**
     * Mirrors onAgreeButtonClick with reject texts; cancel or dismiss only hides the dialog and
     * sends nothing.
     */
    fun onRejectButtonClick(partnership: BffPartnership) {
        state = state.copy(
            dialogUiModel = ComposeDialogUiModel(
                title = StringSource.fromResource(StringIds.rejectDialogTitle),
                message = StringSource.fromResource(StringIds.rejectDialogMessage),
                positiveButtonText = StringIds.rejectButton,
                onClickPositiveButton = {
                    viewModelScope.launch {
                        // Runs in viewModelScope, so the reject request is cancelled if the view
                        // model is cleared mid-call.
                        rejectPartner(partnership)
                    }
                    hideDialog()
                },
                negativeButtonText = StringIds.cancelButton,
                onNegativeButtonClick = { hideDialog() },
                onDismissRequest = { hideDialog() }
            )
        )
    }
}
