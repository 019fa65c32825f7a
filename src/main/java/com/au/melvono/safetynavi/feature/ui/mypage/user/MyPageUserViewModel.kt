/*
 * Holds the my-page user screen state, seeded from navigation arguments and use-case membership
 * checks, and exposes it as a StateFlow alongside a one-shot event stream. Selecting an icon sets
 * the loading flag and asks the use case to change the icon. On success the current user is
 * reloaded; on failure an error dialog is attached, and its buttons clear it again.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import format.FormatItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.res.StringIds
import app.result.Result
import app.domain2.MyPageUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MyPageUserViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val useCase: MyPageUseCase,
) : ViewModel() {
    private val args = MyPageUserFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Starts directly in Success, and every later update copies a Success, so this view model
     * never sets Loading or Error.
     */
    private val mutableUiModel =
        MutableStateFlow<MyPageUserUiModel>(
            MyPageUserUiModel.Success(
                user = args.myPageUser,
                isMember = useCase.isMember(),
                isSmartpassMember = useCase.isSmartpassMember(),
                isDuplicateMember = useCase.isDuplicateMember(),
            )
        )
    val uiModel: StateFlow<MyPageUserUiModel> = mutableUiModel.asStateFlow()

    /**
     * With no replay, events emitted while nothing collects are dropped.
     */
    private val eventFlow = MutableSharedFlow<Event>()
    val events = eventFlow.asSharedFlow()

    fun openAnshinTopLogin() {
        val uri = with(useCase) { FormatItem.WEB_ANSHIN_TOP_LOGIN.toUri() }
        emitEvent(Event.OpenBrowser(uri = uri))
    }

    fun onSelectIcon(userIcon: UserIcon) {
        viewModelScope.launch { updateIcon(userIcon) }
    }

    /**
     * Does nothing unless the state is Success; the loading flag and dialog carry over unchanged.
     */
    fun refreshUser() {
        (uiModel.value as? MyPageUserUiModel.Success)?.also { success ->
            mutableUiModel.update { success.copy(user = useCase.currentUser()) }
        }
    }

    private suspend fun updateIcon(icon: UserIcon) {
        // Later updates all copy from this snapshot rather than from the state current when
        // changeIcon returns.
        val success = uiModel.value as? MyPageUserUiModel.Success ?: return
        mutableUiModel.update { success.copy(isLoading = true) }
        // Failure keeps the old user, turns loading off and routes both the button and dismissal
        // to dismissDialog.
        when (useCase.changeIcon(user = success.user, userIcon = icon)) {
            is Result.Success -> mutableUiModel.update { success.copy(user = useCase.currentUser(), isLoading = false) }

            is Result.Failure -> mutableUiModel.update {
                success.copy(
                    isLoading = false,
                    dialogUiModel = ComposeDialogUiModel(
                        positiveButtonText = StringIds.errorDialogButton,
                        title = StringSource.fromResource(StringIds.errorDialogTitle),
                        message = StringSource.fromResource(StringIds.errorDialogMessage),
                        onClickPositiveButton = { dismissDialog() },
                        onDismissRequest = { dismissDialog() }
                    )
                )
            }
        }
    }

    /**
     * Clears only the dialog, and does nothing if the state is not Success.
     */
    private fun dismissDialog() {
        val success = uiModel.value as? MyPageUserUiModel.Success ?: return
        mutableUiModel.update { success.copy(dialogUiModel = null) }
    }

    /**
     * Launched so callers need not suspend; emission ends when viewModelScope is cancelled.
     */
    private fun emitEvent(event: Event) {
        viewModelScope.launch { eventFlow.emit(event) }
    }

    sealed interface Event {
        data class OpenBrowser(val uri: Uri) : Event
    }
}
