/*
 * Drives the partner name edit screen. The partner comes from navigation arguments in the
 * SavedStateHandle and seeds a state flow that the UI observes. A save click launches a coroutine
 * that marks the state as loading, passes the current partner and the new name to the injected
 * editor, and branches on its result. Success is reported through one-shot events on a shared
 * flow. Failure clears loading and puts an error dialog model in state, and both its button and
 * its dismiss callback remove that dialog again.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.mypage.partner.MyPagePartnerFragmentArgs
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.res.StringIds
import app.domain2.PartnerNameEditor
import app.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MyPagePartnerNameEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val useCase: PartnerNameEditor,
) : ViewModel() {

    private val args = MyPagePartnerFragmentArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * The partner is set here from the arguments, and no shown method changes it, so every save
     * sends this same partner.
     */
    private val mutableState = MutableStateFlow(MyPagePartnerNameEditUiModel(args.partnerInfo))
    val uiState: StateFlow<MyPagePartnerNameEditUiModel> = mutableState.asStateFlow()

    sealed interface UiEvent {
        object Finish : UiEvent
        object ShowSaveSuccess : UiEvent
    }

    /**
     * There is no replay buffer, so an event emitted while nothing is collecting is dropped rather
     * than kept for a later collector.
     */
    private val mutableEvents = MutableSharedFlow<UiEvent>()
    val events = mutableEvents.asSharedFlow()

    private fun dismissDialog() {
        mutableState.update {
            uiState.value.copy(dialogUiModel = null)
        }
    }

    private fun emitEvent(event: UiEvent) {
        // Each emit runs in its own coroutine, so callers do not suspend while a collector is
        // still handling an earlier event.
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    private suspend fun updatePartnerName(name: String) {
        mutableState.update {
            uiState.value.copy(isLoading = true)
        }
        val partnerInfo = uiState.value.partner
        when (useCase.updatePartnerName(partnerInfo, name)) {
            is Result.Success -> {
                emitEvent(UiEvent.Finish)
                emitEvent(UiEvent.ShowSaveSuccess)
            }
            is Result.Failure -> {
                mutableState.update {
                    uiState.value.copy(
                        isLoading = false,
                        dialogUiModel = ComposeDialogUiModel(
                            message = StringSource.fromResource(StringIds.errorDialogMessage),
                            title = StringSource.fromResource(StringIds.errorDialogTitle),
                            positiveButtonText = StringIds.errorDialogPositiveButton,
                            onClickPositiveButton = {
                                dismissDialog()
                            },
                            onDismissRequest = {
                                dismissDialog()
                            },
                        )
                    )
                }
            }
        }
    }

    fun onClickSaveButton(name: String) {
        viewModelScope.launch {
            updatePartnerName(name)
        }
    }

}
