/*
 * Holds the partner detail screen state, starting as Success with the partnership taken from the
 * navigation arguments, and exposes it as a StateFlow next to a flow of one-shot navigation
 * events. Each button handler reads the current state, returns if it is not Success, and then
 * shows a confirmation dialog or launches a coroutine in viewModelScope that calls
 * PartnershipDataSource. Each Result is turned either into a copy of the Success state carrying a
 * dialog, or into a NavigateBack event. Cancel and delete take two steps: the first tap only shows
 * a dialog, and the data source call starts from that dialog's positive button. Every dialog
 * button and dismissal that does not start an action closes the dialog through clearDialog.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.domain2.PartnershipDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.res.StringIds
import app.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * マイページのパートナー画面のViewModel.
 */
@HiltViewModel
class MyPagePartnerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val useCase: PartnershipDataSource,
) : ViewModel() {

    /**
     * Read once when the ViewModel is built; only partnerInfo is used, as the first partnership
     * shown.
     */
    private val args = MyPagePartnerFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Starting as Success lets every action handler work at once; only synchronizePartnershipList
     * ever sets Loading.
     */
    private val _uiState =
        MutableStateFlow<MyPagePartnerUiModel>(MyPagePartnerUiModel.Success(args.partnerInfo))
    val uiState: StateFlow<MyPagePartnerUiModel> = _uiState.asStateFlow()

    /**
     * Has no replay, so an event emitted while nothing is collecting is dropped rather than held
     * for a later collector.
     */
    private val _event = MutableSharedFlow<Event>()
    val event: Flow<Event> = _event.asSharedFlow()

    /** パートナーに招待を再送信する */
    fun onClickResendButton() {
        // The handler returns at once; the data source call and the state change it causes happen
        // later in the launched coroutine.
        viewModelScope.launch { resendPartnerRequest() }
    }

    private suspend fun resendPartnerRequest() {
        // The Success snapshot is taken before the suspend call. The result handlers apply to the
        // latest state, so state changes made while the call runs are kept.
        val currentState = uiState.value as? MyPagePartnerUiModel.Success ?: return

        // On failure, the latest Success state gets the error dialog if there is one; otherwise
        // the snapshot taken before the call is restored.
        useCase.resendRequest(partnership = currentState.partnership).let { result ->
            when (result) {
                is Result.Success -> _uiState.update { state ->
                    val newDialog = ComposeDialogUiModel(
                        title = StringSource.fromResource(StringIds.resendRequestDialogTitle),
                        message = StringSource.fromResource(StringIds.resendRequestDialogMessage),
                        onClickPositiveButton = { clearDialog() },
                        positiveButtonText = StringIds.resendRequestDialogPositiveButton,
                        onDismissRequest = { clearDialog() },
                    )
                    // isLoading is left as it is in the current state. This path never sets it to
                    // true.
                    (state as? MyPagePartnerUiModel.Success)?.copy(dialog = newDialog) ?: state
                }

                is Result.Failure -> showErrorDialog(
                    uiState.value as? MyPagePartnerUiModel.Success ?: currentState,
                )
            }
        }
    }

    /**
     * Replaces the whole state with a copy of the state passed in, so any change made after the
     * caller took that state is overwritten.
     */
    private fun showErrorDialog(currentState: MyPagePartnerUiModel.Success) {
        val newDialog = ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.errorDialogTitle),
            message = StringSource.fromResource(StringIds.errorDialogMessage),
            onClickPositiveButton = { clearDialog() },
            positiveButtonText = StringIds.errorDialogPositiveButton,
            onDismissRequest = { clearDialog() },
        )
        // isLoading is cleared here, which ends the loading shown by deletePartner and updateIcon
        // when their call fails.
        _uiState.update { currentState.copy(dialog = newDialog, isLoading = false) }
    }

    /**
     * パートナー一覧を同期し、更新する.
     */
    private suspend fun synchronizePartnershipList(
        currentState: MyPagePartnerUiModel.Success,
    ) {
        // While the state is Loading, every handler that casts to Success returns early, so
        // repeated taps do nothing until the sync ends.
        _uiState.update { MyPagePartnerUiModel.Loading }
        val result = useCase.synchronize()

        when (result) {
            is Result.Success -> {
                // 最新のパートナー状態を取得する
                val partnership = useCase.fetchPartnership(currentState.partnership.partnershipId)
                // A null result after a successful sync means the partnership is no longer found.
                // The screen is closed and the state stays Loading.
                if (partnership == null) {
                    emitEvent(Event.NavigateBack)
                } else {
                    // The new Success is built from the fetched partnership alone, so the dialog
                    // and loading values of the old snapshot are not carried over.
                    _uiState.update { MyPagePartnerUiModel.Success(partnership) }
                }
            }
            is Result.Failure -> {
                val newDialog = ComposeDialogUiModel(
                    title = StringSource.fromResource(StringIds.errorDialogTitle),
                    message = StringSource.fromResource(StringIds.errorDialogMessage),
                    onClickPositiveButton = { clearDialog() },
                    positiveButtonText = StringIds.errorDialogPositiveButton,
                    onDismissRequest = { clearDialog() },
                )
                // Brings back the snapshot taken before Loading and adds the error dialog, so the
                // screen returns to the partner it showed before.
                _uiState.update { currentState.copy(dialog = newDialog) }
            }
        }
    }

    /** パートナー情報を再読み込みする */
    fun onClickReloadButton() {
        // The snapshot is taken before launching, so it is the state from before Loading is set.
        val currentState = _uiState.value as? MyPagePartnerUiModel.Success ?: return
        viewModelScope.launch { synchronizePartnershipList(currentState) }
    }

    /** パートナーへの招待を解除する */
    fun onClickCancelButton() {
        val currentState = uiState.value as? MyPagePartnerUiModel.Success ?: return
        // Confirming does not close this dialog. It stays on screen until the cancel call leads to
        // navigation or an error dialog.
        val newDialog = ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.cancelRequestDialogTitle),
            message = StringSource.fromResource(StringIds.cancelRequestDialogMessage),
            onClickPositiveButton = {
                /** 招待解除API呼び出し */
                viewModelScope.launch { cancelPartnerRequest() }
            },
            onNegativeButtonClick = { clearDialog() },
            negativeButtonText = StringIds.dialogCancelButton,
            onDismissRequest = { clearDialog() },
        )
        _uiState.update { currentState.copy(dialog = newDialog) }
    }

    private suspend fun cancelPartnerRequest() {
        // The state is read when the user confirms, so it still holds the confirmation dialog that
        // is showing.
        val currentState = uiState.value as? MyPagePartnerUiModel.Success ?: return

        useCase.cancelRequest(
            partnership = currentState.partnership,
        ).let { result ->
            when (result) {
                is Result.Success -> {
                    // The deleted flag is set before NavigateBack is emitted.
                    useCase.setDeleted(true)
                    emitEvent(Event.NavigateBack)
                }
                is Result.Failure -> showErrorDialog(currentState)
            }
        }
    }

    /** パートナーを削除する */
    fun onClickDeleteButton() {
        val currentState = uiState.value as? MyPagePartnerUiModel.Success ?: return
        val newDialog = ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.deletePartnerDialogTitle),
            message = StringSource.fromResource(StringIds.deletePartnerDialogMessage),
            onClickPositiveButton = {
                /** パートナー削除API呼び出し */
                viewModelScope.launch { deletePartner() }
            },
            positiveButtonText = StringIds.deletePartnerDialogPositiveButton,
            onNegativeButtonClick = { clearDialog() },
            negativeButtonText = StringIds.dialogCancelButton,
            onDismissRequest = { clearDialog() },
        )
        _uiState.update { currentState.copy(dialog = newDialog) }
    }

    private suspend fun deletePartner() {
        val currentState = uiState.value as? MyPagePartnerUiModel.Success ?: return

        // The confirmation dialog stays in this copy, next to the loading flag; on success neither
        // is cleared, because the screen closes.
        _uiState.update { currentState.copy(isLoading = true) }

        // Failure goes back to the snapshot from before loading started and shows the error dialog
        // there.
        useCase.deletePartnership(partnership = currentState.partnership).let { result ->
            when (result) {
                is Result.Success -> {
                    useCase.setDeleted(true)
                    emitEvent(Event.NavigateBack)
                }
                is Result.Failure -> showErrorDialog(currentState)
            }
        }
    }

    /** 表示上のパートナーステータスを更新する */
    fun refreshPartnership() {
        // Works without suspending: the shown partnership is mapped through toDisplayPartnership
        // and the dialog and loading flag are kept.
        val currentState = uiState.value as? MyPagePartnerUiModel.Success ?: return
        _uiState.update {
            currentState.copy(partnership = useCase.toDisplayPartnership(currentState.partnership))
        }
    }

    fun onSelectIcon(newIcon: UserIcon) {
        // Each selection starts its own coroutine, so quick repeated selections can run their
        // updates at the same time.
        viewModelScope.launch { updateIcon(newIcon) }
    }

    /** パートナーのアイコンを更新する */
    private suspend fun updateIcon(icon: UserIcon) {
        val currentState = uiState.value as? MyPagePartnerUiModel.Success ?: return
        // Loading is shown until one of the result handlers below clears it.
        _uiState.update { currentState.copy(isLoading = true) }

        useCase.updateIcon(currentState.partnership, icon).let { result ->
            when (result) {
                is Result.Success -> _uiState.update { state ->
                    // The displayed partnership is rebuilt from the snapshot's partnership, not
                    // from the icon argument; the rest of the latest state is kept.
                    (state as? MyPagePartnerUiModel.Success ?: currentState).copy(
                        partnership = useCase.toDisplayPartnership(currentState.partnership),
                        isLoading = false,
                    )
                }
                is Result.Failure -> showErrorDialog(currentState)
            }
        }
    }

    /**
     * Does nothing when the state is Loading, so a dialog callback that fires during a sync has no
     * effect.
     */
    private fun clearDialog() {
        val currentState = uiState.value as? MyPagePartnerUiModel.Success ?: return
        _uiState.update { currentState.copy(dialog = null) }
    }

    private fun emitEvent(event: Event) {
        // Emitting in a new coroutine lets callers that are not suspending send events, but events
        // are not delivered before this function returns.
        viewModelScope.launch { _event.emit(event) }
    }

    /**
     * One-shot signals for the screen, delivered through event rather than stored in uiState.
     */
    interface Event {
        /** 画面を閉じる */
        object NavigateBack : Event
    }
}
