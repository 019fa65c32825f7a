/*
 * Drives a history screen that loads one partner record by the injected id, shows it on a map and
 * fills in an address for the selected location. Loading starts in init: fetchPartnerLocation sets
 * Loading, fetches, and picks a Success or Error state. It then hands the selected coordinate to
 * updateLocationAddress, which resolves the address in a coroutine and rewrites the state. The
 * bottom sheet callbacks read the same state holder to decide whether to refocus or restore the
 * map selection, and navigation and camera signals go out through two shared flows.
 */
package com.au.melvono.safetynavi.feature.ui.history.historybattery

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import mapparts.MapPartsUseCase
import app.mapping2.toAddressResult
import app.bellezo.ui.BelleZoUiState
import app.partnermap.PoiFocusMapControl
import partner.PartnerUseCase
import app.res.StringIds
import app.result.Result
import app.viewmodel.ViewModelFactoryProvider
import kotlin.math.roundToInt

class BatteryHistoryViewModel @AssistedInject constructor(
    private val useCase: PoiFocusMapControl,
    private val partnerUseCase: PartnerUseCase,
    private val mapPartsUseCase: MapPartsUseCase,
    @Assisted private val inputHistoryId: String,
) : ViewModel() {

    sealed interface CameraEvent {
        object LocationChangedObject : CameraEvent
    }

    sealed interface ErrorEvent {
        object NavigateBackObject : ErrorEvent
    }

    @AssistedFactory
    interface ViewModelFactory : app.viewmodel.ViewModelFactory<BatteryHistoryViewModel, String> {

    }

    /**
     * Created with default settings, so there is no replay and no buffer: an event emitted while
     * nothing collects is dropped, and emit suspends until the present collectors take it.
     */
    private val errorEventSource = MutableSharedFlow<ErrorEvent>()
    val errorEvents: Flow<ErrorEvent> = errorEventSource.asSharedFlow()

    private val cameraEventSource = MutableSharedFlow<CameraEvent>()
    val cameraEvents: Flow<CameraEvent> = cameraEventSource.asSharedFlow()

    private val state = mutableStateOf<BelleZoUiState>(BelleZoUiState.Loading)

    companion object : ViewModelFactoryProvider<BatteryHistoryViewModel.ViewModelFactory, String>

    init {
        viewModelScope.launch { fetchPartnerLocation() }
    }

    private fun createErrorComposeDialogUiModel(
    ): ComposeDialogUiModel {
        return ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.historyErrorTitle),
            message = StringSource.fromResource(StringIds.historyErrorMessage),
            positiveButtonText = StringIds.retry,
            onClickPositiveButton = {
                viewModelScope.launch {
                    // Setting Loading here means fetchPartnerLocation then sees Loading as its
                    // prior state, so a retry always takes the centered, fit-to-POIs path.
                    setState(BelleZoUiState.Loading)
                    fetchPartnerLocation()
                }
            },
            negativeButtonText = StringIds.back,
            onNegativeButtonClick = {
                viewModelScope.launch {
                    errorEventSource.emit(ErrorEvent.NavigateBackObject)
                }
            },
            onDismissRequest = {},
        )
    }

    private suspend fun fetchPartnerLocation() {
        // Captured before Loading is set, so a refetch over an existing Success keeps that state's
        // other fields, such as the selection, and does not recenter the map.
        val precious = currentState()

        setState(newState = BelleZoUiState.Loading)
        when (val result = partnerUseCase.fetch(id = inputHistoryId)) {
            is Result.Success -> {
                if (precious is BelleZoUiState.Success) {
                    useCase.focusPois(list = result.value, isCentered = false)
                    setState(precious.copy(belleZoDetail = result.value))
                } else {
                    useCase.focusPois(list = result.value, isCentered = true)
                    useCase.fitToPois()
                    setState(
                        newState = BelleZoUiState.Success(
                            belleZoDetail = result.value,
                        )
                    )
                }
            }
            is Result.Failure -> {
                setState(newState = BelleZoUiState.Error(createErrorComposeDialogUiModel()))
            }
        }

        // Read again because either success branch may have set Success; after a Failure no
        // address lookup runs.
        val afterState = currentState()
        if (afterState is BelleZoUiState.Success) {
            updateLocationAddress(coordinate = afterState.selectedPartnerLocation?.coord)
        }
    }

    private fun setState(newState: BelleZoUiState) {
        state.value = newState
    }

    fun currentState() = state.value

    private fun updateLocationAddress(coordinate: Coordinate?) {
        // Nothing to resolve when no location is selected, for example a Success state whose
        // selectedPartnerLocation is null.
        if (coordinate == null) return

        val current = currentState()
        if (current is BelleZoUiState.Success) {
            // The copy below is built from the snapshot taken before launch, so it replaces
            // whatever state was set while the lookup was running.
            viewModelScope.launch {
                val addressResult = useCase.resolveAddress(coordinate).toAddressResult()

                // The selected location is updated both inside the list and as the selection itself.
                val newLocations = current.belleZoDetail.locations.map {
                    // Matching uses equality, so every entry equal to the selection gets the
                    // address, duplicates included.
                    if (it == current.selectedPartnerLocation) it.copy(addressName = addressResult) else it
                }

                setState(newState = current.copy(
                    belleZoDetail = current.belleZoDetail.copy(
                        locations = newLocations,
                    ),
                    selectedPartnerLocation = current.selectedPartnerLocation?.copy(addressName = addressResult),
                ))
            }
        }
    }

    fun onChangeBottomSheetHeightPx(heightPx: Float) {
        viewModelScope.launch {
            // Rounded to whole pixels, for example 312.6f becomes 313; roundToInt throws for NaN.
            useCase.moveCameraToOffset(yOffsetPx = heightPx.roundToInt())
        }
    }

    fun onChangeBottomSheetOffsetY(offset: Int) {
        viewModelScope.launch {
            mapPartsUseCase.updateSwipeOffset(offset = offset)
        }
    }

    fun onSheetCollapsed() {
        // Map settings and marker visibility change in every state, but the POIs are refocused
        // without centering only once data has loaded.
        mapPartsUseCase.setMapUiSettings(
            mapUiSettings = MapUiSettings.DefaultMapUiSettings(shouldShowLevelGuide = true)
        )

        val latest = currentState()
        if (latest is BelleZoUiState.Success) {
            useCase.focusPois(list = latest.belleZoDetail, isCentered = false)
        }

        useCase.setMarkersVisible(visible = false)
    }

    fun onSheetExpanded() {
        // The selection is restored only after data has loaded, while markers are shown in every
        // state.
        if (currentState() is BelleZoUiState.Success) {
            useCase.restoreSelection()
        }

        useCase.setMarkersVisible(visible = true)
    }

    fun observeEvents(lifecycleOwner: LifecycleOwner) {
        // Both flows lead to the same LocationChangedObject, so collectors of cameraEvents cannot
        // tell a coordinate change from a refresh; each emit is launched because emitting
        // suspends.
        observe(
            errorFlow = useCase.coordinates(),
            lifecycleOwner = lifecycleOwner,
        ) {
            viewModelScope.launch {
                cameraEventSource.emit(CameraEvent.LocationChangedObject)
            }
        }

        observe(
            errorFlow = useCase.refreshEvents(),
            lifecycleOwner = lifecycleOwner,
        ) {
            viewModelScope.launch {
                cameraEventSource.emit(CameraEvent.LocationChangedObject)
            }
        }
    }

    fun onCoordinateChanged(coordinate: Coordinate) {
        // Moves the map only; the UI state and the address are not updated here.
        useCase.moveTo(coord = coordinate)
    }
}
