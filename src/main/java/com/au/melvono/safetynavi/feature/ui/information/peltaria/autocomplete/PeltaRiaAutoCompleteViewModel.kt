/*
 * Drives an autocomplete screen for place search. It keeps one Compose-backed UI model holding the
 * typed word, the suggestion list, loading and error flags and an optional dialog, and it sends
 * one-shot navigation events through a shared flow. Typing a word of 2 to 50 characters starts a
 * cancellable suggestion fetch. Picking a result either returns it to the caller or opens
 * free-word search, and submitting checks the word first. The current-location path looks up the
 * device position, then its address, and each step copies the latest model through setState.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.feature.ui.information.peltaria.PeltaRiaResult
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaAutoCompleteInputArg
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaFreeWordInputArg
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.res.DefaultValues
import app.res.StringIds
import app.result.Result
import search.SpotSearchType
import app.adapter.PoiApi
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * PoiApi is injected, while the input argument is supplied at runtime through the assisted factory
 * declared at the end of the class.
 */
class PeltaRiaAutoCompleteViewModel @AssistedInject constructor(private val useCase: PoiApi, @Assisted inputArg: PeltaRiaAutoCompleteInputArg) : ViewModel() {
    /**
     * Backed by Compose mutableStateOf, so composables reading state recompose whenever setState
     * swaps in a new model.
     */
    private val uiState = mutableStateOf(PeltaRiaAutoCompleteUiModel(word = inputArg.initialSearchWord))

    val state: PeltaRiaAutoCompleteUiModel
        get() = uiState.value

    init {
        val initialSearchWord = inputArg.initialSearchWord

        // Uses the same 2..50 window as onSearchWordChange: an initial word such as "ab" fetches
        // at once, while an empty or one-letter word shows no suggestions.
        if (initialSearchWord.length >= 2 && initialSearchWord.length <= 50) fetchSuggestion(initialSearchWord)
    }

    private fun setState(state: PeltaRiaAutoCompleteUiModel) {
        uiState.value = state
    }

    /**
     * The dialog lambdas call this with state read at click time, so only the dialog is dropped
     * and every other field keeps its current value.
     */
    private fun clearDialog(state: PeltaRiaAutoCompleteUiModel) {
        setState(state.copy(dialogUiModel = null))
    }

    /**
     * Has no replay, so an event emitted while nothing is collecting is lost.
     */
    private val eventFlow = MutableSharedFlow<ViewModelEvent>()
    val events = eventFlow.asSharedFlow()

    /**
     * Emits from a single coroutine in argument order, so SetNavResult reaches collectors before
     * NavigateBack.
     */
    private fun emitEvent(vararg events: ViewModelEvent) {
        viewModelScope.launch {
            events.forEach {
                eventFlow.emit(it)
            }
        }
    }

    fun onSearchWordChange(value: String) {
        // Under 2 characters the old suggestions are cleared and a pending fetch is cancelled. Over
        // 50, the word is stored but the previous list stays and nothing is fetched.
        if (value.length < 2) {
            // Cancelling keeps a late response from refilling the list that is cleared on the next
            // line.
            suggestionJob?.cancel()
            setState(state.copy(word = value, poiList = emptyList(), isLoading = false))
        } else if (value.length > 50) {
            setState(state.copy(word = value))
        } else {
            setState(state.copy(word = value))
            fetchSuggestion(value)
        }
    }

    /**
     * An address is not returned directly; it opens free-word search on the address tab, seeded
     * with its name. A Poi that is neither Address nor Spot does nothing.
     */
    fun onPoiClick(poi: Poi) {
        if (poi is Poi.Address) {
            emitEvent(
                ViewModelEvent.NavigateToFreeWordSearch(
                    PeltaRiaFreeWordInputArg(
                        initialTab = SpotSearchType.ADDRESS,
                        initialWord = poi.name,
                        resultReceiveId = DefaultValues.defaultSearchSource
                    )
                )
            )
        } else if (poi is Poi.Spot) {
            // A spot is handed back together with the word typed so far, then the screen closes.
            emitEvent(
                ViewModelEvent.SetNavResult(PeltaRiaResult(poi, state.word)),
                ViewModelEvent.NavigateBack
            )
        }
    }

    fun onCurrentLocationClick() {
        viewModelScope.launch {
            fetchAddress()
        }
    }

    /**
     * Checks the word in order: blank first, then over 50 characters. There is no 2-character
     * minimum here, so a single letter such as "a" still goes to free-word search.
     */
    fun onSearchSubmit() {
        val searchWord = state.word

        when {
            searchWord.isBlank() -> {
                setState(
                    state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            message = StringSource.fromResource(
                                StringIds.searchWordEmpty
                            ),
                            positiveButtonText = StringIds.dialogButton,
                            onClickPositiveButton = { clearDialog(state) },
                            onDismissRequest = { clearDialog(state) }
                        )
                    )
                )
            }

            searchWord.length > 50 -> {
                setState(
                    state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            message = StringSource.fromResource(
                                StringIds.searchWordTooLong
                            ),
                            positiveButtonText = StringIds.dialogButton,
                            onClickPositiveButton = { clearDialog(state) },
                            onDismissRequest = { clearDialog(state) }
                        )
                    )
                )
            }

            else -> emitEvent(
                ViewModelEvent.NavigateToFreeWordSearch(
                    PeltaRiaFreeWordInputArg(
                        initialWord = searchWord,
                        resultReceiveId = DefaultValues.defaultSearchSource
                    )
                )
            )
        }
    }

    /**
     * The address lookup runs only after positioning succeeds. isLoading is set here and cleared
     * on every one of the three outcomes.
     */
    private suspend fun fetchAddress() {
        setState(state.copy(isLoading = true))

        when (val locationResult = useCase.getPositioningLocation()) {
            is Result.Success -> {
                when (val addressResult = useCase.getAddress(locationResult.value.location)) {
                    is Result.Success -> {
                        // Loading is cleared before the events go out, so the spinner is not left
                        // showing behind the navigation.
                        setState(state.copy(isLoading = false))

                        emitEvent(
                            ViewModelEvent.SetNavResult(PeltaRiaResult(addressResult.value, "")),
                            ViewModelEvent.NavigateBack
                        )
                    }

                    is Result.Failure -> {
                        setState(
                            state.copy(
                                dialogUiModel = ComposeDialogUiModel(
                                    message = StringSource.fromResource(StringIds.addressFetchFailedMessage),
                                    positiveButtonText = StringIds.dialogButton,
                                    onClickPositiveButton = { clearDialog(state) },
                                    title = StringSource.fromResource(StringIds.addressFetchFailedTitle),
                                    onDismissRequest = { clearDialog(state) }
                                ),
                                isLoading = false
                            )
                        )
                    }
                }
            }

            is Result.Failure -> {
                // A positioning failure uses the same resource for both the title and the message.
                setState(
                    state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            message = StringSource.fromResource(StringIds.currentLocationFailed),
                            positiveButtonText = StringIds.dialogButton,
                            onClickPositiveButton = { clearDialog(state) },
                            title = StringSource.fromResource(StringIds.currentLocationFailed),
                            onDismissRequest = { clearDialog(state) }
                        ),
                        isLoading = false
                    )
                )
            }
        }
    }

    /**
     * Holds the latest suggestion coroutine; because every new fetch cancels the previous one, at
     * most one is live.
     */
    private var suggestionJob: Job? = null

    private fun fetchSuggestion(word: String) {
        // For example, if "tok" is quickly followed by "toky", the "tok" request is cancelled, so
        // its list cannot overwrite the one for "toky".
        suggestionJob?.cancel()
        suggestionJob = viewModelScope.launch {
            setState(state.copy(isLoading = true))

            // On failure the previous poiList stays visible while isError is raised; a later
            // success clears isError.
            when (val result = useCase.findPois(word)) {
                is Result.Success -> setState(
                    state.copy(poiList = result.value, isLoading = false, isError = false)
                )

                is Result.Failure -> setState(
                    state.copy(isLoading = false, isError = true)
                )
            }
        }
    }

    /**
     * These are consumed through events. SetNavResult is always paired with NavigateBack in the
     * shown code.
     */
    sealed interface ViewModelEvent {
        data class NavigateToFreeWordSearch(val arg: PeltaRiaFreeWordInputArg) : ViewModelEvent
        object NavigateBack : ViewModelEvent
        data class SetNavResult(val result: PeltaRiaResult) : ViewModelEvent
    }

    /**
     * Lets the injector build the view model with the runtime PeltaRiaAutoCompleteInputArg.
     */
    @AssistedFactory
    interface ViewModelAssistedFactory : ViewModelFactory<PeltaRiaAutoCompleteViewModel, PeltaRiaAutoCompleteInputArg>

    /**
     * Ties this view model's assisted factory and argument type to the shared provider interface.
     */
    companion object
        : ViewModelFactoryProvider<ViewModelAssistedFactory, PeltaRiaAutoCompleteInputArg>
}
