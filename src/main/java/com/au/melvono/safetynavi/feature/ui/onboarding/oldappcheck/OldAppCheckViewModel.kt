/*
 * Holds the dialog state and the one-shot events for the old-app check screen. A delete-app click
 * puts a dialog model into Compose state, and the screen draws it. Each way out of the dialog
 * (positive, negative or dismiss) sets the state back to null. The positive button also emits
 * OpenAnshinNavi on a shared flow for the fragment to handle.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.res.StringIds
import usecase.OldAppCheckUseCase

@HiltViewModel
class OldAppCheckViewModel @Inject constructor(
    private val useCase: OldAppCheckUseCase,
) : ViewModel() {

    sealed interface Event {
        object OpenAnshinNavi : Event
    }

    /**
     * With no replay and no buffer, an event emitted while nothing is collecting is dropped, not
     * delivered later.
     */
    private val mutableEventFlow = MutableSharedFlow<Event>()
    val eventFlow = mutableEventFlow.asSharedFlow()

    /**
     * A null value means no dialog is shown; the private setter keeps the dialog's lifetime under
     * this class's control.
     */
    var dialogModel: ComposeDialogUiModel? by mutableStateOf(null)
        private set

    private fun clearDialog() {
        dialogModel = null
    }

    private fun sendEvent(event: Event) {
        // emit is a suspend function, so it runs in viewModelScope and is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            mutableEventFlow.emit(event)
        }
    }

    private fun showDeleteAppDialog() {
        // The positive button sends the event before clearing, so the event is queued even as the
        // dialog disappears.
        dialogModel = ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.Anshin0),
            message = StringSource.fromResource(StringIds.Anshin1),
            positiveButtonText = StringIds.ok,
            onClickPositiveButton = {
                sendEvent(Event.OpenAnshinNavi)
                clearDialog()
            },
            negativeButtonText = StringIds.cancel,
            onNegativeButtonClick = {
                clearDialog()
            },
            onDismissRequest = {
                clearDialog()
            }
        )
    }

    fun onClickShowDeleteAppDialog() {
        showDeleteAppDialog()
    }
}
