/*
 * Holds and updates the state of the user-name edit screen, starting from the user in the
 * navigation arguments. A save tap launches a coroutine that passes that user and the entered name
 * to the update use case. Success emits one-shot events to show a saved message and close the
 * screen. Failure clears the loading flag and puts an error dialog into uiState.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.feature.ui.mypage.user.MyPageUserFragmentArgs
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.res.StringIds
import app.result.Result
import app.domain2.UserNameEditor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MyPageNameEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val useCase: UserNameEditor,
) : ViewModel() {

    /**
     * Read with the user-fragment args class, so the handle must carry that destination's
     * myPageUser argument.
     */
    private val navArgs = MyPageUserFragmentArgs.fromSavedStateHandle(savedStateHandle)
    private val mutableUiState = MutableStateFlow(MyPageUserNameEditUiModel(user = navArgs.myPageUser))
    val uiState: StateFlow<MyPageUserNameEditUiModel> = mutableUiState.asStateFlow()

    sealed interface Event {
        object CloseScreen : Event
        object ShowSavedMessage : Event
    }

    /**
     * Created with no replay or buffer, so an event emitted while nothing is collecting is
     * dropped.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events = mutableEvents.asSharedFlow()

    private fun resetDialog() {
        mutableUiState.update { uiState.value.copy(dialogUiModel = null) }
    }

    private fun emitEvent(event: Event) {
        // Each event gets its own coroutine in viewModelScope, so the caller doesn't wait on
        // collectors.
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    private suspend fun updateUserName(name: String) {
        mutableUiState.update { uiState.value.copy(isLoading = true) }

        // The use case receives the user held in the current state, not a new read of the
        // navigation argument.
        when (val result = useCase.updateUserName(user = uiState.value.user, name = name)) {
            is Result.Success -> {
                emitEvent(Event.ShowSavedMessage)
                emitEvent(Event.CloseScreen)
            }

            is Result.Failure -> {
                // Both dialog callbacks call resetDialog, so a button press or a dismissal sets
                // dialogUiModel back to null.
                mutableUiState.update {
                    uiState.value.copy(
                        isLoading = false,
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.nameUpdateErrorTitle),
                            message = StringSource.fromResource(StringIds.nameUpdateErrorMessage),
                            positiveButtonText = StringIds.nameUpdateErrorButton,
                            onClickPositiveButton = ::resetDialog,
                            onDismissRequest = ::resetDialog,
                        ),
                    )
                }
            }
        }
    }

    fun onClickSaveButton(name: String) {
        viewModelScope.launch { updateUserName(name) }
    }
}
