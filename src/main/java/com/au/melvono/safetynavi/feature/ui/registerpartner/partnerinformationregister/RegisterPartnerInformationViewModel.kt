/*
 * Checks the partner entered on the form and turns the answer into screen state or one-time
 * navigation events. The view reads and writes the form through getUiState and setUiState, calls
 * onNextButtonClick, and collects events. Validation puts the form's name and phone into the
 * injected partner and sends it to the use case. It then emits a completion or error-screen event,
 * or shows an error dialog. Every change replaces the whole model in one Compose state.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bff.ConflictKind
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.res.StringIds
import app.result.Result
import usecase.ValidationRegisterPartnerUseCase
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class RegisterPartnerInformationViewModel @AssistedInject constructor(
    @Assisted private val inputPartner: BffPartner,
    private val useCase: ValidationRegisterPartnerUseCase,
) : ViewModel() {

    @AssistedFactory
    interface ViewModelAssistedFactory : ViewModelFactory<RegisterPartnerInformationViewModel, BffPartner>

    companion object : ViewModelFactoryProvider<ViewModelAssistedFactory, BffPartner>

    private val uiState = mutableStateOf(RegisterPartnerInformationUiModel())
    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<UiEvent>()
    val events = eventFlow.asSharedFlow()

    fun getUiState() = uiState.value

    private fun updateUiState(uiModel: RegisterPartnerInformationUiModel) {
        uiState.value = uiModel
    }

    fun setUiState(uiModel: RegisterPartnerInformationUiModel) {
        updateUiState(uiModel)
    }

    /**
     * Launching lets callers emit without suspending. The emit is cancelled if the ViewModel is
     * cleared first.
     */
    private fun emitEvent(event: UiEvent) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    private fun dismissDialog(uiModel: RegisterPartnerInformationUiModel) {
        updateUiState(uiModel.copy(dialogUiModel = null))
    }

    /**
     * The name and phone are captured before loading starts, so the submitted partner matches the
     * form at click time. Later getUiState calls read the newest model.
     */
    private suspend fun validationPartner() {
        val partner = inputPartner.copy(
            name = getUiState().partnerName,
            phoneNumber = getUiState().partnerTelephoneNumber,
        )
        updateUiState(getUiState().copy(isLoading = true))
        val result = useCase.execute(partner)
        if (result is Result.Success) {
            updateUiState(getUiState().copy(isLoading = false))
            val error = result.value.error
            // For example, a success with code PARTNER_CONFLICT whose first partnership holds
            // partner P emits ToRegisterPartnerError(P). A null error or any other code falls
            // through to completion with the submitted partner.
            when (error?.code) {
                ConflictKind.PARTNER_CONFLICT -> {
                    // A conflict never leads to completion; the error screen opens only when the response names the partner.
                    val partnerFromErrorResponse = result.value.partnerships?.firstOrNull()?.partner
                    if (partnerFromErrorResponse != null) {
                        emitEvent(UiEvent.ToRegisterPartnerError(partnerFromErrorResponse))
                    }
                    return
                }
                else -> {}
            }
            emitEvent(UiEvent.ToRegisterPartnerCompletion(partner))
        } else if (result is Result.Failure) {
            val errorModel = ComposeDialogUiModel(
                title = StringSource.fromResource(StringIds.errorDialogTitle),
                message = StringSource.fromResource(StringIds.errorDialogMessage),
                positiveButtonText = StringIds.errorDialogButton,
                onClickPositiveButton = { dismissDialog(getUiState()) },
                onDismissRequest = { dismissDialog(getUiState()) },
            )
            updateUiState(
                getUiState().copy(
                    isLoading = false,
                    dialogUiModel = errorModel,
                ),
            )
        }
    }

    fun onNextButtonClick() {
        viewModelScope.launch {
            validationPartner()
        }
    }

    sealed interface UiEvent {
        data class ToRegisterPartnerCompletion(val partner: BffPartner) : UiEvent
        data class ToRegisterPartnerError(val partner: BffPartner) : UiEvent
    }
}
