/*
 * Drives the partner confirmation screen: it reads the partner from the navigation arguments,
 * exposes a UI state that Compose observes, and registers the partner when the user taps register.
 * A tap sets isLoading and calls the use case. On success it clears loading and emits a navigation
 * event carrying the partner's platform; on failure it clears loading and shows a dialog. State is
 * always replaced whole through copy, and the dialog's buttons clear the dialog again.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import res.R
import app.result.Result
import usecase.RegisterPartnerUseCase

@HiltViewModel
class RegisterPartnerConfirmationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val registerUseCase: RegisterPartnerUseCase
): ViewModel() {
    interface NavigationEvent {
        data class NavigateToNext(val platform: BffPlatform) : NavigationEvent
    }

    private val partner: BffPartner =
        RegisterPartnerConfirmationFragmentArgs.fromSavedStateHandle(savedStateHandle).partner

    private val events = MutableSharedFlow<NavigationEvent>()

    /**
     * Backed by a SharedFlow with no replay, so an event emitted while nothing is collecting it is
     * not delivered later.
     */
    val eventFlow = events.asSharedFlow()

    private val uiState = mutableStateOf(
        RegisterPartnerConfirmationUiModel(
            partner = partner
        )
    )
    /**
     * Reads a Compose state, so a composable that calls this recomposes whenever updateState
     * replaces the model.
     */
    fun getUiState() = uiState.value

    fun onRegisterClick() {
        // Ignores taps while a registration is already running.
        if (getUiState().isLoading) return
        viewModelScope.launch {
            registerPartner()
        }
    }

    private suspend fun registerPartner() {
        val currentUiState = getUiState()
        updateState(currentUiState.copy(isLoading = true))
        val result = registerUseCase.register(partner)
        when (result) {
            is Result.Success -> {
                updateState(getUiState().copy(isLoading = false))
                // Loading is cleared before the event is sent. The platform comes from the state's
                // partner, which none of these updates ever change.
                events.emit(NavigationEvent.NavigateToNext(getUiState().partner.platform))
            }
            is Result.Failure -> {
                updateState(getUiState().copy(isLoading = false, dialogUiModel = createDialogModel()))
            }
        }
    }

    private fun createDialogModel() = ComposeDialogUiModel(
        title = StringSource.fromResource(R.string.detail_share_ng_title),
        message = StringSource.fromResource(R.string.album_delete_ng_text),
        positiveButtonText = R.string.close,
        onClickPositiveButton = { dismissDialog() },
        onDismissRequest = { dismissDialog() },
    )

    @Suppress("SameParameterValue")
    private fun updateState(state: RegisterPartnerConfirmationUiModel) {
        uiState.value = state
    }

    /**
     * Both dialog callbacks end here. Only the dialog is cleared; partner and isLoading stay as
     * they are.
     */
    private fun dismissDialog() {
        updateState(getUiState().copy(dialogUiModel = null))
    }
}
