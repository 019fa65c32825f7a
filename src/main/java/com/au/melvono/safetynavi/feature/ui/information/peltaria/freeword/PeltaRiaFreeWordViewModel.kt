/*
 * Drives a free-word point-of-interest search screen. It keeps a Compose state model that starts
 * with the input argument's initial word, runs a silent search when created, and searches again
 * when an address with children is picked. Search results are split into spot and address lists. A
 * failure either flags the state as an error (silent search) or attaches a dialog whose buttons
 * clear it. Picking a final point sends a navigation-result event and then an Idle event through a
 * shared flow. Each new search cancels the previous job.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.PoiSearchApi
import app.res.StringIds
import app.result.Result
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.feature.ui.information.peltaria.PeltaRiaResult
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaFreeWordInputArg
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PeltaRiaFreeWordViewModel
@AssistedInject
constructor(
    private val useCase: PoiSearchApi,
    @Assisted private val inputArg: PeltaRiaFreeWordInputArg,
) :
    ViewModel() {

    @AssistedFactory
    interface ViewModelCreator :
        ViewModelFactory<PeltaRiaFreeWordViewModel, PeltaRiaFreeWordInputArg>

    interface UiEvent {
        data class SetNavResult(val result: PeltaRiaResult) : UiEvent
        object Idle : UiEvent
    }

    // Held in Compose mutable state, so composables that read uiState recompose after each
    // setUiState.
    private val state = mutableStateOf(
        PeltaRiaFreeWordUiModel(
            word = inputArg.initialWord
        )
    )
    val uiState: PeltaRiaFreeWordUiModel get() = state.value

    private fun setUiState(newState: PeltaRiaFreeWordUiModel) {
        state.value = newState
    }

    // Only the dialog is cleared; every other field is kept from the model passed in. The dialog
    // lambdas evaluate uiState when clicked, so they pass the state as it is at that moment.
    private fun resetLoadingFlags(current: PeltaRiaFreeWordUiModel) {
        setUiState(current.copy(dialogUiModel = null))
    }

    // All events are emitted in order inside one coroutine, so SetNavResult reaches collectors
    // before Idle. With no replay or buffer, an event emitted while nothing collects is lost.
    private fun emitEvent(vararg uiEvents: UiEvent) {
        viewModelScope.launch {
            uiEvents.forEach { uiEvent ->
                eventFlow.emit(uiEvent)
            }
        }
    }

    private val eventFlow = MutableSharedFlow<UiEvent>()
    val events = eventFlow.asSharedFlow()

    init {
        fetchPoi(
            isSilent = true,
        )
    }

    private var fetchJob: Job? = null

    // A silent fetch marks the state as an error instead of showing a dialog
    private fun fetchPoi(
        isSilent: Boolean = false,
    ) {
        // Cancelling the previous search keeps a stale response from overwriting the state built
        // for a newer keyword.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            setUiState(
                uiState.copy(
                    isLoading = true
                )
            )
            // The keyword is read at call time, so callers must set it in the state before calling
            // fetchPoi.
            // 20 results: the interface's default limit.
            val searchResult = useCase.searchPoi(uiState.word, 20)
            // The mixed result list is split by subtype. For example, two spots and one address
            // give a spotList of size 2 and an addressList of size 1.
            val newState = when (searchResult) {
                is Result.Success -> {
                    uiState.copy(
                        spotList = searchResult.value.filterIsInstance<Poi.Spot>(),
                        addressList = searchResult.value.filterIsInstance<Poi.Address>(),
                        isLoading = false,
                        isError = false,
                    )
                }
                is Result.Failure -> {
                    if (isSilent) {
                        uiState.copy(
                            isLoading = false,
                            isError = true,
                        )
                    } else {
                        // This non-silent branch leaves isError unchanged and reports the failure
                        // only through the dialog.
                        uiState.copy(
                            dialogUiModel = ComposeDialogUiModel(
                                message = StringSource.fromResource(StringIds.poiSearchFailedMessage),
                                title = StringSource.fromResource(StringIds.poiSearchFailedTitle),
                                positiveButtonText = StringIds.dialogOk,
                                onClickPositiveButton = { resetLoadingFlags(uiState) },
                                onDismissRequest = { resetLoadingFlags(uiState) },
                            ),
                            isLoading = false,
                        )
                    }
                }

            }
            // Each copy is taken after searchPoi returns, so any state changes made while the
            // search ran are kept.
            setUiState(newState)
        }
    }

    fun onPoiSelected(poi: Poi) {
        when (poi) {
            is Poi.Address -> {
                // The first listed address, or one without children, counts as final and is sent
                // as the navigation result. Any other address replaces the word with its name and
                // searches again.
                if (poi == uiState.addressList.firstOrNull() || !poi.hasChildren) {
                    emitEvent(
                        UiEvent.SetNavResult(
                            result = PeltaRiaResult(poi, uiState.word)
                        ),
                        UiEvent.Idle,
                    )
                } else {
                    // 詳細検索
                    setUiState(
                        uiState.copy(
                            word = poi.name,
                        )
                    )
                    // Not silent, so a failed narrowing search shows the dialog.
                    fetchPoi()
                }
            }

            is Poi.Spot -> {
                // A spot is always final, whatever its position in the list.
                emitEvent(
                    UiEvent.SetNavResult(
                        result = PeltaRiaResult(poi, uiState.word)
                    ),
                    UiEvent.Idle,
                )
            }
        }
    }

    // Lets callers obtain the assisted factory that builds this ViewModel from a
    // PeltaRiaFreeWordInputArg.
    companion object :
        ViewModelFactoryProvider<ViewModelCreator, PeltaRiaFreeWordInputArg>

}
