/*
 * Backs a map screen where the user picks a search area: a map point from a center change, a tap
 * or a chosen spot becomes a POI, which is wrapped with the selected radius into a BffSearchArea
 * kept in Compose state. Each state change is paired with direct calls on MapController, which
 * draw the POI and radius and may move the camera. observeMap links the controller's center and
 * tap flows to the address lookup, and onStart redraws the current selection. cameraFollowEnabled,
 * mapPadding and addressRequestId are shared by these paths. Closing with no area selected sends a
 * one-shot Dismiss event.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.map

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.MapController
import app.map.MapDirection
import app.map.ZoomLevel
import app.res.StringIds
import app.result.Result
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapPosition
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.feature.ui.information.peltaria.PeltaRiaResult
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class PeltaRiaMapViewModel @AssistedInject constructor(
    private val useCase: MapController,
    @Assisted private val initialArea: BffSearchArea?,
) : ViewModel() {
    interface Event {
        object Dismiss : Event
    }

    /**
     * Last padding reported by the screen; every camera move passes it so the area is framed
     * inside the visible part of the map.
     */
    private var mapPadding = MapPadding.empty()

    // Whether the camera should follow the selected search area.
    private var cameraFollowEnabled = true

    // Identifies the most recent address lookup.
    private var addressRequestId = 0

    private val searchState: MutableState<PeltaRiaMapUiModel> =
        mutableStateOf(
            PeltaRiaMapUiModel(
                searchArea = initialArea,
                selectedRadiusMeter = initialArea?.radiusMeter?.toFloat() ?: DEFAULT_RADIUS,
            ),
        )

    val state get() = searchState.value

    private val eventFlow = MutableSharedFlow<Event>()

    val events = eventFlow.asSharedFlow()

    /**
     * Sets the new area, then rebuilds the map with the POI and radius. The camera moves only
     * while following is on, so after stopCameraFollow the marker still moves but the user's view
     * stays.
     */
    private fun applyPoi(
        poi: Poi,
        area: BffSearchArea,
    ) {
        setState(state.copy(searchArea = area))
        useCase.clear()
        useCase.refresh()
        useCase.reset()
        useCase.showPoi(poi)
        useCase.moveTo(area.centerPoi.coord, area.radiusMeter.toFloat())
        if (cameraFollowEnabled) {
            useCase.moveCamera(area.centerPoi.coord, area.radiusMeter.toFloat(), mapPadding, true)
        }
    }

    private fun setState(uiModel: PeltaRiaMapUiModel) {
        searchState.value = uiModel
    }

    /**
     * Uses selectedRadiusMeter rather than searchArea.radiusMeter, so a radius changed after
     * selection is drawn even though the stored area keeps its old radius.
     */
    private fun updateMapCenter() {
        val searchArea = state.searchArea
        if (searchArea != null) {
            useCase.moveTo(searchArea.centerPoi.coord, state.selectedRadiusMeter)
        }
    }

    /**
     * The button and dismiss only clear the dialog; the lambdas read state when invoked, so
     * updates made while the dialog was open are kept.
     */
    private fun createRetryDialog() =
        ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.retryDialogTitle),
            message = StringSource.fromResource(StringIds.retryDialogMessage),
            positiveButtonText = StringIds.dialogPositiveButton,
            onClickPositiveButton = { resetStateWith(state) },
            onDismissRequest = { resetStateWith(state) },
        )

    private fun createNoAddressDialog() =
        ComposeDialogUiModel(
            message = StringSource.fromResource(StringIds.noAddressDialogMessage),
            positiveButtonText = StringIds.dialogPositiveButton,
            onClickPositiveButton = { resetStateWith(state) },
            onDismissRequest = { resetStateWith(state) },
        )

    private fun resetStateWith(uiModel: PeltaRiaMapUiModel) {
        setState(uiModel.copy(dialogUiModel = null))
    }

    private fun emitEvent(event: Event) {
        // Launched because emit suspends. With no replay or buffer, an event sent while nothing is
        // collecting is dropped.
        viewModelScope.launch { eventFlow.emit(event) }
    }

    // Looks up the address at the coordinate and selects it as the search area.
    private fun fetchAddress(coordinate: Coordinate) {
        viewModelScope.launch {
            // Each lookup takes the next id before awaiting; with taps giving ids 1 and 2, a late
            // result for 1 is ignored after 2 has started.
            val requestId = ++addressRequestId
            setState(state.copy(isLoading = true))
            val result = useCase.getAddress(coordinate)
            // A newer lookup has started; its result decides the state.
            if (requestId != addressRequestId) return@launch
            val newUiModel =
                when (result) {
                    is Result.Success -> {
                        val poi = result.value

                        // A POI with an empty name or code counts as no address and opens the
                        // no-address dialog instead of a selection.
                        if (poi.name.isNotEmpty() && poi.code.isNotEmpty()) {
                            val area =
                                BffSearchArea(
                                    centerPoi = poi,
                                    radiusMeter = state.selectedRadiusMeter.roundToInt(),
                                )
                            applyPoi(poi, area)
                            // Read after applyPoi has already stored the area, so all other fields
                            // carry over.
                            state.copy(searchArea = area, isLoading = false)
                        } else {
                            state.copy(
                                isLoading = false,
                                dialogUiModel = createNoAddressDialog(),
                            )
                        }
                    }

                    is Result.Failure -> {
                        state.copy(isLoading = false, dialogUiModel = createRetryDialog())
                    }
                }
            setState(newUiModel)
        }
    }

    fun onChangeMapPartsPadding(padding: MapPadding) {
        useCase.setPadding(padding)
        mapPadding = padding
        // During a lookup the camera is left alone, but the padding is already saved for the next
        // applyPoi.
        if (state.isLoading) return

        viewModelScope.launch {
            state.searchArea?.let { area ->
                if (cameraFollowEnabled) {
                    useCase.moveCamera(area.centerPoi.coord, area.radiusMeter.toFloat(), mapPadding, true)
                }
            }
        }
    }

    fun onChangeRadius(zoom: Float) {
        // Only the selected radius changes; the current searchArea keeps its radius, and the next
        // selection picks up the new value.
        setState(state.copy(selectedRadiusMeter = zoom))
        useCase.refresh()
        updateMapCenter()
    }

    fun stopCameraFollow() {
        cameraFollowEnabled = false
    }

    /**
     * The first close clears the selection, radius and word and returns to picking; a close with
     * nothing selected dismisses the screen.
     */
    fun onClose() {
        if (state.searchArea != null) {
            setState(
                state.copy(
                    searchArea = null,
                    selectedRadiusMeter = DEFAULT_RADIUS,
                    word = "",
                ),
            )
            useCase.reset()
            useCase.refresh()
        } else {
            emitEvent(Event.Dismiss)
        }
    }

    fun onSpotSelected(result: PeltaRiaResult) {
        val area = BffSearchArea(result.poi, state.selectedRadiusMeter.roundToInt())
        // A new selection always turns following back on so the chosen spot is framed.
        cameraFollowEnabled = true
        applyPoi(result.poi, area)
        setState(state.copy(searchArea = area, word = result.searchWord))
    }

    fun onStart() {
        // Redraws the current selection, e.g. when the screen starts again.
        state.searchArea?.centerPoi?.let { useCase.showPoi(it) }
        updateMapCenter()
        useCase.applyUiSettings(MapUiSettings.DefaultMapUiSettings())
    }

    fun refreshMap() {
        useCase.reset()
        useCase.refresh()
    }

    fun observeMap(lifecycleOwner: LifecycleOwner) =
        with(useCase) {
            observe(centerFlow(), lifecycleOwner) {
                // Center changes look up an address only while nothing is selected, so panning
                // does not replace a selection.
                if (state.searchArea == null) fetchAddress(it)
            }
            observe(tapFlow(), lifecycleOwner) {
                // A tap is an explicit choice, so it turns following on again and always starts a
                // lookup.
                cameraFollowEnabled = true
                fetchAddress(it)
            }
            // Without an initial area, the camera opens at the controller's current center at the
            // default zoom, unless following was turned off.
            if (initialArea == null && cameraFollowEnabled) {
                applyPosition(
                    MapPosition(
                        centerLocation = getCenter(),
                        zoom = defaultZoom,
                        direction = MapDirection.default(),
                    ),
                )
            }
        }

    fun setMapPadding(mapPadding: MapPadding) {
        this.mapPadding = mapPadding
        // With an initial area, the selection is applied here so the first camera move can use the
        // padding; each call applies it again.
        initialArea?.centerPoi?.let { applyPoi(it, initialArea) }
    }

    companion object : ViewModelFactoryProvider<Factory, BffSearchArea?> {
        /**
         * Radius in meters used when there is no initial area and after onClose.
         */
        private const val DEFAULT_RADIUS = 100f
        private val defaultZoom = ZoomLevel(17f)
    }

    @AssistedFactory
    interface Factory : ViewModelFactory<PeltaRiaMapViewModel, BffSearchArea?>
}
