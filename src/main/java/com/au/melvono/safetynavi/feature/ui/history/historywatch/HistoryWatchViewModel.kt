/*
 * Drives a map screen for one history id. On creation it fetches partner data through the partner
 * use case and keeps the result in a Compose state that starts as Loading. On success it has the
 * route control show the locations, using padding built from fixed dimensions plus the latest
 * swipe offset. A failure becomes an Error state whose dialog offers retry (reload) or cancel (a
 * dismiss event on the dialog flow). Bottom-sheet callbacks switch the route control between the
 * locations view and the summary view, and onViewCreated turns coordinate and refresh updates into
 * load events on the view flow.
 */
package com.au.melvono.safetynavi.feature.ui.history.historywatch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import mapparts.MapPartsUseCase
import partner.PartnerUseCase
import app.bellezo.ui.BelleZoUiState
import app.bellezo.ui.BelleZoUiState.Success
import app.partnermap.PartnerDetailRouteControl
import res.DimenIds
import app.res.StringIds
import app.result.Result
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class HistoryWatchViewModel @dagger.assisted.AssistedInject constructor(
    private val useCase: PartnerDetailRouteControl,
    private val partnerUseCase: PartnerUseCase,
    private val mapPartsUseCase: MapPartsUseCase,
    @dagger.assisted.Assisted private val inputHistoryId: String,
) : ViewModel() {

    sealed interface ViewEvent {
        object ViewEventLoad : ViewEvent
    }

    sealed interface DialogEvent {
        object DialogEventDismiss : DialogEvent
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<HistoryWatchViewModel, String>

    companion object : ViewModelFactoryProvider<AssistedFactory, String>

    /**
     * Horizontal swipe in pixels. It is only read by calculateMapPadding, so the route control's
     * padding picks up a change on its next showLocations call.
     */
    private var swipeOffset: Int = 0

    /**
     * A MutableSharedFlow with no replay or buffer. emit suspends until every current collector
     * has the event, and an event emitted with no collector is dropped.
     */
    private val dialogEvents = MutableSharedFlow<DialogEvent>()
    val dialogEventFlow = dialogEvents.asSharedFlow()

    private val viewEvents = MutableSharedFlow<ViewEvent>()
    val viewEventFlow = viewEvents.asSharedFlow()


    /**
     * Starts as Loading so the screen has a state to render before the fetch launched from init
     * finishes.
     */
    private val uiState: MutableState<BelleZoUiState> = mutableStateOf(
        BelleZoUiState.Loading
    )

    private val basePadding = MapPadding.createResource(
        leftRes = DimenIds.paddingMedium,
        topRes = DimenIds.paddingMedium,
        rightRes = DimenIds.paddingSmall,
        bottomRes = DimenIds.paddingMedium,
    )


    /**
     * Loading begins as soon as the ViewModel is built, before any view is attached.
     */
    init {
        viewModelScope.launch {
            fetchPartnerLocation()
        }
    }

    private fun setUiState(state: BelleZoUiState) {
        uiState.value = state
    }

    private fun createErrorComposeDialogUiModel() = ComposeDialogUiModel(
        title = StringSource.fromResource(StringIds.errorDialogTitle),
        positiveButtonText = StringIds.retry,
        onClickPositiveButton = {
            viewModelScope.launch {
                // Setting Loading first means fetchPartnerLocation captures Loading as the
                // previous state, so a retry always builds a fresh Success.
                setUiState(BelleZoUiState.Loading)
                fetchPartnerLocation()
            }
        },
        negativeButtonText = StringIds.cancel,
        onNegativeButtonClick = {
            viewModelScope.launch {
                dialogEvents.emit(DialogEvent.DialogEventDismiss)
            }
        },
        message = StringSource.fromResource(StringIds.errorDialogText),
        onDismissRequest = {
        },
    )

    private suspend fun fetchPartnerLocation() {
        // The previous state is captured before Loading overwrites it, so an earlier Success can
        // be copied forward with its selected partner.
        val currentUiModel = uiState.value
        setUiState(BelleZoUiState.Loading)
        val result = partnerUseCase.fetch(inputHistoryId)
        val newState = when (result) {
            is Result.Success -> {
                // An already loaded model keeps its selected partner
                when (currentUiModel) {
                    is Success -> {
                        // The fetch path passes true as the last argument, while
                        // onBottomSheetCollapsed passes false.
                        useCase.showLocations(
                            result.value,
                            calculateMapPadding(),
                            true
                        )
                        currentUiModel.copy(belleZoDetail = result.value)
                    }
                    else -> {
                        useCase.showLocations(
                            result.value,
                            calculateMapPadding(),
                            true
                        )
                        Success(belleZoDetail = result.value)
                    }
                }
            }
            is Result.Failure -> {
                // Failure discards any earlier data, and each failure builds a new dialog model.
                BelleZoUiState.Error(createErrorComposeDialogUiModel())
            }
        }
        setUiState(newState)
    }

    // Base padding plus the current swipe offset in pixels
    private fun calculateMapPadding() = basePadding.plus(
        MapPadding.createPixel(0f, 0f, swipeOffset.toFloat(), 0f)
    )

    fun getUiState(): BelleZoUiState {
        return uiState.value
    }

    fun onChangeBottomSheetHeightPx(heightPx: Float) {
        viewModelScope.launch {
            // Pixels are rounded to the nearest integer, with halves going up. For example, 240.5f
            // becomes 241.
            useCase.updateBottomSheetHeight(heightPx.roundToInt())
        }
    }

    /**
     * The copy is made from the model the caller passes, not from the stored state. Tapping the
     * already selected location changes nothing and makes no map calls.
     */
    fun onSelectPartner(uiModel: Success, selectedPartnerLocation: BffLocation) {
        if (uiModel.selectedPartnerLocation == selectedPartnerLocation) {
            return
        }

        setUiState(
            uiModel.copy(
                selectedPartnerLocation = selectedPartnerLocation
            )
        )
        // The map focuses on the location before it is marked as selected.
        useCase.focusPartner(selectedPartnerLocation)
        useCase.selectPartner(selectedPartnerLocation)
    }

    fun onChangeSwipeOffset(offset: Int) {
        viewModelScope.launch {
            // The field is assigned inside the coroutine, so padding computed before the launched
            // block runs still uses the old offset.
            swipeOffset = offset
            mapPartsUseCase.updateSwipeOffset(offset)
        }
    }

    fun onBottomSheetCollapsed() {
        // Collapsing restores the default map settings with the current-location button shown. The
        // locations are redrawn only when the state is Success, and focus returns to the selected
        // partner if one is set.
        mapPartsUseCase.setMapUiSettings(MapUiSettings.DefaultMapUiSettings(shouldShowCurrentButton = true))
        useCase.setBottomSheetExpanded(false)
        val uiModel = getUiState()
        if (uiModel is Success) {
            useCase.showLocations(uiModel.belleZoDetail, calculateMapPadding(), false)
            uiModel.selectedPartnerLocation?.let { focusPartnerLocation ->
                useCase.focusPartner(focusPartnerLocation)
            }
        }
    }

    fun onBottomSheetExpanded() {
        // The summary is shown only when data has loaded. In Loading or Error only the expanded
        // flag changes.
        useCase.setBottomSheetExpanded(true)
        val uiModel = getUiState()
        if (uiModel is Success) {
            useCase.showSummary(uiModel.belleZoDetail)
        }
    }

    fun onViewCreated(lifecycleOwner: LifecycleOwner) {
        // The coordinate value is ignored. Both observers emit the same ViewEventLoad, and each
        // registration lives only as long as lifecycleOwner.
        useCase.coordinates().observe(lifecycleOwner) { _ ->
            viewModelScope.launch {
                viewEvents.emit(ViewEvent.ViewEventLoad)
            }
        }
        useCase.refreshRequests().observe(lifecycleOwner) {
            viewModelScope.launch {
                viewEvents.emit(ViewEvent.ViewEventLoad)
            }
        }
    }
}
