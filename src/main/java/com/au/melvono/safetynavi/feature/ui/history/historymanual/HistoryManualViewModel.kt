/*
 * Loads one partner history by its id as soon as the view model is created, keeps the result as
 * Compose state, and looks up the address of only the selected partner location after each load.
 * fetchPartnerLocation runs from init and from the error dialog's retry button. A success is drawn
 * through the route map control and stored as Success; a failure becomes Error, which carries a
 * retry dialog. Bottom sheet callbacks pass sizes and expand or collapse changes on to the map
 * control and map-parts use case. Dialog and map-ready signals leave through two shared flows, and
 * Initialized is only emitted after onViewCreated has been called.
 */
package com.au.melvono.safetynavi.feature.ui.history.historymanual

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import mapparts.MapPartsUseCase
import app.mapping2.toAddressResult
import partner.PartnerUseCase
import app.bellezo.ui.BelleZoUiState
import app.partnermap.PartnerRouteMapControl
import app.res.StringIds
import app.result.Result
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import kotlin.math.roundToInt

/**
 * inputHistoryId is the per-instance assisted argument, passed in through
 * ViewModelFactoryContract; the other three dependencies are injected.
 */
class HistoryManualViewModel @dagger.assisted.AssistedInject constructor(
    private val useCase: PartnerRouteMapControl,
    private val partnerUseCase: PartnerUseCase,
    private val mapPartsUseCase: MapPartsUseCase,
    @dagger.assisted.Assisted private val inputHistoryId: String,
) : ViewModel() {

    /**
     * Backed by Compose state, so composables that read uiState recompose on each change; it
     * starts as Loading before the first fetch finishes.
     */
    private val _uiState = mutableStateOf<BelleZoUiState>(BelleZoUiState.Loading)
    val uiState: BelleZoUiState
        get() = _uiState.value

    /**
     * Neither flow has replay or a buffer, so events emitted while nothing collects are dropped.
     */
    private val _dialogChannel: MutableSharedFlow<DialogEvent> = MutableSharedFlow()
    val dialogEvents = _dialogChannel.asSharedFlow()

    private val _initChannel: MutableSharedFlow<InitEvent> = MutableSharedFlow()
    val initEvents = _initChannel.asSharedFlow()

    init {
        viewModelScope.launch {
            fetchPartnerLocation()
        }
    }

    private fun setUiState(value: BelleZoUiState) {
        _uiState.value = value
    }

    private fun createErrorComposeDialogUiModel(): ComposeDialogUiModel {
        // Retry sets Loading before fetching, so fetchPartnerLocation captures Loading as the
        // previous state and a success takes the rebuild branch. onDismissRequest does nothing, so
        // only the two buttons leave the Error state or emit Dismissed.
        return ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.errorDialogTitle),
            message = StringSource.fromResource(StringIds.errorDialogMessage),
            onClickPositiveButton = { viewModelScope.launch { setUiState(BelleZoUiState.Loading);fetchPartnerLocation() } },
            positiveButtonText = StringIds.errorDialogRetry,
            onNegativeButtonClick = {viewModelScope.launch { _dialogChannel.emit(DialogEvent.Dismissed)}},
            negativeButtonText = StringIds.errorDialogClose,
            onDismissRequest = {},
        )
    }

    private suspend fun fetchPartnerLocation() {
        // The state is captured before Loading replaces it. A refetch over an existing Success
        // keeps that state's other fields, such as the selection, by copying it and redraws
        // without rebuilding. A first load, or a load after Error, builds a fresh Success with a
        // rebuild.
        val currentState = uiState
        setUiState(BelleZoUiState.Loading)
        val newState = when (val result = partnerUseCase.fetch(inputHistoryId)) {
            is Result.Success -> {
                if (currentState is BelleZoUiState.Success) {
                    useCase.showLocations(result.data, isRebuild = false)
                    currentState.copy(
                        belleZoDetail = result.data
                    )
                } else {
                    useCase.showLocations(result.data, isRebuild = true)
                    useCase.clearLocations()
                    BelleZoUiState.Success(
                        belleZoDetail = result.data
                    )
                }
            }

            is Result.Failure -> {
                BelleZoUiState.Error(
                    createErrorComposeDialogUiModel()
                )
            }
        }
        setUiState(newState)
        // Read from the newly set state, this is null on Error or when nothing is selected, and
        // updateLocationAddress then returns at once.
        val coordinate = (uiState as? BelleZoUiState.Success)?.selectedPartnerLocation?.coord
        updateLocationAddress(coordinate)
    }

    private fun updateLocationAddress(coordinate: Coordinate?) {
        if (coordinate == null) return
        val currentState = uiState
        if (currentState !is BelleZoUiState.Success) return

        // The new state is copied from currentState, the snapshot taken before launching. Any
        // state set while the address lookup runs is replaced when this result is written.
        viewModelScope.launch {
            // 全てのパートナー地点の住所取得をしないようにするため、選択された1か所の地点のみ逆ジオコード
            val address = useCase.fetchLocationAddress(coordinate).toAddressResult()

            // パートナー地点に住所設定
            val currentBelleZoDetail = currentState.belleZoDetail
            val currentSelectedLocation = currentState.selectedPartnerLocation

            val newBelleZoDetail = currentBelleZoDetail.copy(
                locations = currentBelleZoDetail.locations.map {
                    // Matching is by equality, so every location equal to the selected one
                    // receives the address.
                    if (it == currentSelectedLocation) {
                        it.copy(addressName = address)
                    } else {
                        it
                    }
                }
            )

            // With no selected location this stays null and only the list is copied.
            val newSelectedLocation = currentSelectedLocation?.copy(addressName = address)
            setUiState(
                currentState.copy(
                    belleZoDetail = newBelleZoDetail,
                    selectedPartnerLocation = newSelectedLocation
                )
            )
        }
    }


    /**
     * The pixel height is rounded to the nearest integer before it is passed on, for example 240.6
     * becomes 241.
     */
    fun onChangeBottomSheetHeightPx(value: Float) {
        viewModelScope.launch {
            useCase.updateBottomSheetOffset(value.roundToInt())
        }
    }

    fun onChangeBottomSheetOffsetY(value: Int) {
        viewModelScope.launch {
            mapPartsUseCase.updateSwipeOffset(value)
        }
    }

    fun onBottomSheetCollapsed() {
        // Collapsing restores the default map UI with the level guide shown and redraws the loaded
        // markers without a rebuild. The expanded flag is updated whatever the load state.
        mapPartsUseCase.setMapUiSettings(MapUiSettings.DefaultMapUiSettings(shouldShowLevelGuide = true))
        if (uiState is BelleZoUiState.Success) {
            val success = uiState as BelleZoUiState.Success
            useCase.showLocations(success.belleZoDetail, isRebuild = false)
        }
        useCase.setBottomSheetExpanded(false)
    }

    fun onBottomSheetExpanded() {
        if (uiState is BelleZoUiState.Success) {
            // The summary is shown only once data has loaded, but the expanded flag is still set
            // when it has not.
            useCase.showSummary()
        }
        useCase.setBottomSheetExpanded(true)
    }

    sealed interface DialogEvent {
        object Dismissed : DialogEvent
    }

    sealed interface InitEvent {
        object Initialized : InitEvent
    }

    /**
     * ViewCreate時に呼び出し
     */
    fun onViewCreated(lifecycleOwner: LifecycleOwner) {
        // Values from either source emit the same Initialized event, so collectors cannot tell a
        // location change from a refresh.
        useCase.locationChanges().observe(lifecycleOwner) {
            viewModelScope.launch {
                _initChannel.emit(InitEvent.Initialized)
            }
        }
        useCase.refreshEvents().observe(lifecycleOwner) {
            viewModelScope.launch {
                _initChannel.emit(InitEvent.Initialized)
            }
        }
    }

    fun onLocationSelected(coordinate: Coordinate) {
        useCase.moveToLocation(coordinate)
    }

    /**
     * The companion exposes the factory that creates this view model from a history id String.
     */
    companion object : ViewModelFactoryProvider<ViewModelFactoryContract, String>

    @dagger.assisted.AssistedFactory
    interface ViewModelFactoryContract : ViewModelFactory<HistoryManualViewModel, String>
}
