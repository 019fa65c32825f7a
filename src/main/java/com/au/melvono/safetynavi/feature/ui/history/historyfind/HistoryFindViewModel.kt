/*
 * Loads the locations for one history id into Compose state, drives the map through the map
 * control, and switches between loading, success and error states. Construction starts a fetch. A
 * success shows the locations on the map and then looks up the address of the selected location. A
 * failure shows a retry/cancel dialog whose buttons either refetch or emit a navigate-back event.
 * Bottom sheet callbacks pass height and offset on to the map and toggle the drawn locations and
 * visibility, while map movement observed after view creation is re-emitted as camera events.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyfind

import partner.PartnerUseCase
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mapping2.toAddressResult
import app.bellezo.ui.BelleZoUiState
import app.partnermap.BelleZoMapControl
import app.partnership.BffHistoriesLocations
import app.res.StringIds
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import mapparts.MapPartsUseCase
import app.result.Result

/**
 * Only inputHistoryId is supplied per instance through Factory; the other dependencies are
 * injected.
 */
class HistoryFindViewModel @dagger.assisted.AssistedInject constructor(
    private val useCase: BelleZoMapControl,
    private val partnerUseCase: PartnerUseCase,
    private val mapPartsUseCase: MapPartsUseCase,
    @dagger.assisted.Assisted private val inputHistoryId: String
) : ViewModel() {

    companion object : ViewModelFactoryProvider<Factory, String>

    sealed interface CameraEvent {
        object LocationChangedObject : CameraEvent
    }

    sealed interface ErrorEvent {
        object NavigateBackObject : ErrorEvent
    }

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val errorEventFlow = MutableSharedFlow<ErrorEvent>()
    val errorEvents: Flow<ErrorEvent> = errorEventFlow.asSharedFlow()

    private val cameraEventFlow = MutableSharedFlow<CameraEvent>()
    val cameraEvents: Flow<CameraEvent> = cameraEventFlow.asSharedFlow()

    /**
     * Compose MutableState, so composables reading uiState recompose on each setUiState; the first
     * fetch therefore sees Loading as its previous state.
     */
    private val _uiState: MutableState<BelleZoUiState> = mutableStateOf(BelleZoUiState.Loading)
    val uiState: BelleZoUiState
        get() = _uiState.value

    init {
        viewModelScope.launch {
            fetchPartnerLocation()
        }
    }

    @dagger.assisted.AssistedFactory
    interface Factory : ViewModelFactory<HistoryFindViewModel, String>

    private fun createErrorComposeDialogUiModel(): ComposeDialogUiModel {
        return ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.errorDialogTitle),
            message = StringSource.fromResource(StringIds.errorDialogMessage),
            positiveButtonText = StringIds.retryLabel,
            onClickPositiveButton = {
                viewModelScope.launch {
                    // Setting Loading before the fetch means fetchPartnerLocation remembers
                    // Loading rather than Error, so a successful retry takes the first-load branch
                    // and calls onLoaded again.
                    setUiState(BelleZoUiState.Loading)
                    fetchPartnerLocation()
                }
            },
            negativeButtonText = StringIds.cancelLabel,
            onNegativeButtonClick = {
                viewModelScope.launch {
                    errorEventFlow.emit(ErrorEvent.NavigateBackObject)
                }
            },
            onDismissRequest = {}
        )
    }


    private suspend fun fetchPartnerLocation() {
        val latestUiState: BelleZoUiState = uiState
        setUiState(BelleZoUiState.Loading)
        val result: Result<BffHistoriesLocations> =
            partnerUseCase.fetch(inputHistoryId)
        when(result) {
            is Result.Success -> {
                when (latestUiState) {
                    // A reload over an existing result keeps the current selection.
                    is BelleZoUiState.Success -> {
                        // Keeps every field of the previous Success, including
                        // selectedPartnerLocation, and replaces only belleZoDetail; the first-load
                        // branch instead builds a fresh Success and passes true to showLocations.
                        useCase.showLocations(result.value, false)
                        setUiState(latestUiState.copy(belleZoDetail = result.value))
                    }

                    else -> {
                        useCase.showLocations(result.value, true)
                        useCase.onLoaded()
                        setUiState(BelleZoUiState.Success(result.value))
                    }

                }
            }

            is Result.Failure -> {
                // The dialog is stored in the state, so its retry and cancel lambdas run later
                // from the UI.
                setUiState(BelleZoUiState.Error(createErrorComposeDialogUiModel()))
            }
        }

        // uiState is re-read because both success branches replaced it; after a failure it is
        // Error and no address lookup happens.
        when(val latestState = uiState) {
            is BelleZoUiState.Success -> {
                updateLocationAddress(latestState.selectedPartnerLocation?.coord)
            }
            else -> {}
        }
    }

    private fun setUiState(value: BelleZoUiState) {
        _uiState.value = value
    }

    private fun updateLocationAddress(latestPartnerLocationCoord: Coordinate?) {
        // A missing selection or coordinate makes the address update a no-op.
        if (latestPartnerLocationCoord == null) {
            return
        }
        val currentState: BelleZoUiState = uiState
        when (currentState) {
            is BelleZoUiState.Success -> {
                viewModelScope.launch {
                    // currentState was read before launch, so the state written at 146 is built
                    // from that snapshot and overwrites any change made while the address was
                    // being fetched.
                    val addressResult = useCase.fetchAddress(latestPartnerLocationCoord).toAddressResult()
                    val factor: BffHistoriesLocations = currentState.belleZoDetail
                    val newFactor = factor.copy(
                        locations = factor.locations.map {
                            // Matching is by equality with the selected location, so every list
                            // entry equal to it gets the new address and all others stay
                            // unchanged.
                            if (it == currentState.selectedPartnerLocation) {
                                return@map it.copy(addressName = addressResult)
                            }
                            it
                        }
                    )
                    setUiState(
                        currentState.copy(
                            belleZoDetail = newFactor,
                            selectedPartnerLocation = currentState.selectedPartnerLocation?.copy(addressName = addressResult)
                        )
                    )
                }
            }
            else -> {}
        }

    }

    fun onChangeBottomSheetHeightPx(heightPx: Float) {
        viewModelScope.launch {
            // The pixel height is rounded to the nearest whole pixel, for example 240.6f becomes
            // 241.
            useCase.setBottomSheetHeight(heightPx.roundToInt())
        }
    }

    fun onChangeBottomSheetOffsetY(offsetY: Int) {
        viewModelScope.launch {
            mapPartsUseCase.updateSwipeOffset(offsetY)
        }
    }

    fun onBottomSheetHidden() {
        // Hiding the sheet resets the map settings, redraws the current locations without the
        // first-load flag, and then hides the locations; nothing is redrawn while loading or in
        // error.
        mapPartsUseCase.setMapUiSettings(MapUiSettings.DefaultMapUiSettings(shouldShowLevelGuide = true))
        val currentState: BelleZoUiState = uiState
        when (currentState) {
            is BelleZoUiState.Success -> {
                useCase.showLocations(currentState.belleZoDetail, false)
            }
            else -> {}
        }
        useCase.setVisible(false)
    }

    fun onBottomSheetShown() {
        val currentState = uiState
        if (currentState is BelleZoUiState.Success) {
            // The selection is cleared only once locations have been loaded, but visibility is set
            // on every call.
            useCase.clearSelection()
        }
        useCase.setVisible(true)
    }

    fun onViewCreated(lifecycleOwner: LifecycleOwner) {
        with(useCase) {
            // Both observers are tied to lifecycleOwner, and location changes and map moves
            // produce the same LocationChangedObject event.
            observe(locationChanges(), lifecycleOwner) {
                viewModelScope.launch {
                    cameraEventFlow.emit(CameraEvent.LocationChangedObject)
                }
            }
            observe(mapMoved(), lifecycleOwner) {
                viewModelScope.launch {
                    cameraEventFlow.emit(CameraEvent.LocationChangedObject)
                }
            }
        }
    }

    fun onCoordinateChanged(coordinate: Coordinate) {
        // The coordinate goes straight to the map control without touching uiState.
        useCase.moveCamera(position = coordinate)
    }
}
