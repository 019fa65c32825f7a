/*
 * Loads one partner-history record by the injected id, shows its locations on the map and keeps
 * the screen state in a Compose state holder that starts as Loading. The load runs at construction
 * and again on retry. On success it draws the locations with padding that includes the swipe
 * offset, then looks up the address of the selected location. On failure it stores an Error state
 * whose dialog either reloads or emits a dismiss event. Bottom-sheet callbacks redraw the map, and
 * map flows observed from onViewCreated become reload events for the view.
 */
package com.au.melvono.safetynavi.feature.ui.history.daytracking

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import mapparts.MapPartsUseCase
import app.mapping2.toAddressResult
import partner.PartnerUseCase
import app.bellezo.ui.BelleZoUiState
import app.partnermap.PoiPartnerMapControl
import res.DimenIds
import app.res.StringIds
import app.result.Result
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import kotlin.math.roundToInt

/**
 * The String id is given per screen through AssistedFactory, while the three use cases are
 * injected.
 */
class DayTrackingViewModel @AssistedInject constructor(
    private val useCase: PoiPartnerMapControl,
    private val partnerUseCase: PartnerUseCase,
    private val mapPartsUseCase: MapPartsUseCase,
    @Assisted private val inputHistoryId: String
) : ViewModel() {

    /**
     * There is a single object, so collectors learn only that a reload was asked for, not what
     * caused it.
     */
    sealed interface ReloadEvent {
        object ReloadEventObject : ReloadEvent
    }

    /**
     * With default settings there is no replay or buffer. An event emitted while nothing collects
     * is dropped, and emit suspends until every current collector has received it.
     */
    private val _dismissEvents = MutableSharedFlow<ErrorDismissEvent>()
    val dismissEventFlow: SharedFlow<ErrorDismissEvent> = _dismissEvents.asSharedFlow()

    private val _reloadEvents = MutableSharedFlow<ReloadEvent>()
    val reloadEventFlow: SharedFlow<ReloadEvent> = _reloadEvents.asSharedFlow()

    sealed interface ErrorDismissEvent {
        object ErrorDismissEventObject : ErrorDismissEvent
    }

    companion object : ViewModelFactoryProvider<AssistedFactory, String>

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<DayTrackingViewModel, String>

    /**
     * The third side takes mapPaddingBottom, which is the same side that computeMapPadding
     * enlarges by swipeOffset.
     */
    private val basePadding: MapPadding = MapPadding.createResource(
        DimenIds.mapPadding,
        DimenIds.mapPadding,
        DimenIds.mapPaddingBottom,
        DimenIds.mapPadding,
    )

    /**
     * Read only when padding is computed, so a new offset affects the next showLocations call and
     * not locations already drawn.
     */
    private var swipeOffset: Int = 0

    private val uiState = mutableStateOf<BelleZoUiState>(BelleZoUiState.Loading)

    private fun setUiState(state: BelleZoUiState) {
        uiState.value = state
    }

    init {
        viewModelScope.launch {
            fetchPartnerLocation()
        }
    }

    private suspend fun fetchPartnerLocation() {
        // Captured before Loading is set, so a reload over an earlier Success keeps its other
        // fields, such as the selection, and replaces only belleZoDetail.
        val prevState = uiState.value
        setUiState(BelleZoUiState.Loading)
        val newState = when (val result = partnerUseCase.fetch(inputHistoryId)) {
            is Result.Success -> {
                useCase.showLocations(result.data, computeMapPadding(), true)
                if (prevState is BelleZoUiState.Success) {
                    prevState.copy(belleZoDetail = result.data)
                } else {
                    BelleZoUiState.Success(
                        belleZoDetail = result.data,
                    )
                }
            }

            is Result.Failure -> {
                // A failure discards any earlier Success, including the selection.
                BelleZoUiState.Error(createErrorComposeDialogUiModel())
            }
        }
        setUiState(newState)
        (uiState.value as? BelleZoUiState.Success)?.let {
            // Runs after setUiState because updateLocationAddress only acts on a current Success
            // and compares against it.
            updateLocationAddress(it.selectedPartnerLocation?.coord)
        }
    }

    private fun computeMapPadding(): MapPadding {
        // For example, a swipeOffset of 120 adds 120f pixels to the bottom-slot padding and 0 to
        // the other sides.
        val rawPadding: MapPadding = basePadding + MapPadding.createPixel(
            0f,
            0f,
            swipeOffset.toFloat(),
            0f,
        )
        return rawPadding
    }

    /**
     * ライフサイクルに紐付いた各種 Flow を監視して処理する
     */
    fun onViewCreated(lifecycleOwner: LifecycleOwner) {
        // Both flows map to the same reload event. The emit runs in viewModelScope, so it may
        // suspend until the view collects it.
        useCase.coordinatesFlow.observe(lifecycleOwner) {
            viewModelScope.launch {
                _reloadEvents.emit(ReloadEvent.ReloadEventObject)
            }
        }

        useCase.refreshFlow.observe(lifecycleOwner) {
            viewModelScope.launch {
                _reloadEvents.emit(ReloadEvent.ReloadEventObject)
            }
        }
    }

    fun getUiState(): BelleZoUiState {
        return uiState.value
    }

    fun onChangeBottomSheetHeightPx(heightPx: Float) {
        viewModelScope.launch {
            // The height is rounded to whole pixels, so 240.6 becomes 241.
            val paddingPx = heightPx.roundToInt()
            useCase.setBottomPadding(paddingPx)
        }
    }

    fun onSelectPartnerLocation(uiModel: BelleZoUiState.Success, selectedPartnerLocation: BffLocation) {
        // Selecting the location that is already selected does nothing, so the map does not move
        // again. This path starts no address lookup; ensureLocationAddress covers that.
        if (uiModel.selectedPartnerLocation == selectedPartnerLocation) return
        setUiState(uiModel.copy(selectedPartnerLocation = selectedPartnerLocation))
        useCase.selectPartner(selectedPartnerLocation)
        useCase.moveToPartner(selectedPartnerLocation)
    }

    private fun updateLocationAddress(coordinate: Coordinate?) {
        coordinate ?: return
        // This snapshot is compared after the suspending lookup. Any state change in between, such
        // as a new selection or a reload, drops the fetched address.
        val currentUiState = getUiState()
        if (currentUiState !is BelleZoUiState.Success) return
        viewModelScope.launch {
            val addressName = useCase.fetchAddress(coordinate).toAddressResult()
            // A state that changed during the lookup is kept as it is.
            if (getUiState() != currentUiState) return@launch
            // Matching is by equality, so every list entry equal to the selected location gets the
            // address, and the selection itself is updated to stay equal to it.
            val updatedList = currentUiState.belleZoDetail.locations.map { location ->
                if (location == currentUiState.selectedPartnerLocation) {
                    location.copy(addressName = addressName)
                } else {
                    location
                }
            }
            setUiState(
                currentUiState.copy(
                    belleZoDetail = currentUiState.belleZoDetail.copy(
                        locations = updatedList,
                    ),
                    selectedPartnerLocation = currentUiState.selectedPartnerLocation?.copy(
                        addressName = addressName,
                    ),
                )
            )
        }
    }

    /**
     * BottomSheet でのスワイプオフセット変更
     */
    fun onChangeSwipeOffset(offset: Int) {
        viewModelScope.launch {
            // Stored before notifying mapPartsUseCase, so a later computeMapPadding uses the same
            // offset the map parts were given.
            swipeOffset = offset
            mapPartsUseCase.updateSwipeOffset(offset)
        }
    }

    /**
     * BottomSheet が開かれたタイミングの UI 更新
     */
    fun onBottomSheetOpened() {
        // Opening the sheet shows the level guide, hides the markers and redraws the locations
        // with the current swipe padding. It then reselects the stored partner so the selection
        // survives the redraw.
        mapPartsUseCase.setMapUiSettings(
            MapUiSettings.DefaultMapUiSettings(shouldShowLevelGuide = true)
        )
        useCase.setMarkersVisible(false)
        val state = getUiState() as? BelleZoUiState.Success
        if (state != null) {
            useCase.showLocations(state.belleZoDetail, computeMapPadding(), false)
            state.selectedPartnerLocation?.let { location ->
                useCase.selectPartner(location)
            }
        }
    }

    /**
     * BottomSheet が閉じられたタイミングで UI 更新
     */
    fun onBottomSheetClosed() {
        // Closing the sheet restores marker visibility and refreshes the markers from the current
        // detail. It does not redraw the locations or reselect.
        useCase.setMarkersVisible(true)
        val state = getUiState() as? BelleZoUiState.Success
        if (state != null) {
            useCase.updateMarkers(state.belleZoDetail)
        }
    }

    fun ensureLocationAddress() {
        // Returns without effect unless the state is a Success with a selection. A missing or
        // unsuccessful addressName starts a new lookup.
        val state = getUiState() as? BelleZoUiState.Success ?: return
        val selected = state.selectedPartnerLocation ?: return
        // 住所を取得済みなら再取得しない
        if (selected.addressName?.isSuccess == true) return
        updateLocationAddress(selected.coord)
    }

    private fun createErrorComposeDialogUiModel(): ComposeDialogUiModel {
        // 再読み込み
        val defaultAction: () -> Unit = {
            viewModelScope.launch {
                // Setting Loading first means fetchPartnerLocation sees no earlier Success, so a
                // retry always builds a fresh Success.
                setUiState(BelleZoUiState.Loading)
                fetchPartnerLocation()
            }
        }
        // エラー終了イベントを通知
        val otherAction: () -> Unit = {
            viewModelScope.launch {
                // Only emits the event; leaving the screen is up to whoever collects
                // dismissEventFlow.
                _dismissEvents.emit(ErrorDismissEvent.ErrorDismissEventObject)
            }
        }
        // onDismissRequest is empty, so dismissing the dialog outside its buttons neither retries
        // nor emits.
        return ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.errorDialogTitle),
            positiveButtonText = StringIds.retryButton,
            onClickPositiveButton = defaultAction,
            negativeButtonText = StringIds.closeButton,
            onNegativeButtonClick = otherAction,
            message = StringSource.fromResource(StringIds.errorDialogMessage),
            onDismissRequest = {},
        )
    }
}
