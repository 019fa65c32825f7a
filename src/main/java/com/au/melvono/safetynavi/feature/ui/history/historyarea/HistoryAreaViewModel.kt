/*
 * Loads one partner history entry by the injected id, draws it on the map through
 * PartnerMapControl and exposes a loading, success or error-dialog state to Compose. The fetch
 * starts in init. A failure yields a dialog whose retry runs the same fetch again and whose back
 * button emits a navigation event. Bottom-sheet callbacks record the sheet offset, which
 * getBottomSheetPadding adds to the base map padding on each redraw. Events from PartnerMapControl
 * become close-sheet events only after onViewCreated registers its observers.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyarea

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.partnermap.PartnerMapControl
import partner.PartnerUseCase
import mapparts.MapPartsUseCase
import res.DimenIds
import app.res.StringIds
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import app.result.Result
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** ViewModel for displaying a partner's past location history on the map. */
class HistoryAreaViewModel @dagger.assisted.AssistedInject constructor(
    private val useCase: PartnerMapControl,
    private val partnerUseCase: PartnerUseCase,
    private val mapPartsUseCase: MapPartsUseCase,
    @dagger.assisted.Assisted private val inputHistoryId: String,
) : ViewModel() {
    companion object : ViewModelFactoryProvider<HistoryAreaViewModel.Factory, String>

    @dagger.assisted.AssistedFactory
    interface Factory : ViewModelFactory<HistoryAreaViewModel, String>

    /**
     * These shared flows keep no replay, so an event emitted while no collector is active is
     * dropped rather than delivered later.
     */
    private val mutableNavigationEvents = MutableSharedFlow<NavigateToBackEvent>()
    val navigationEvents: Flow<NavigateToBackEvent> = mutableNavigationEvents.asSharedFlow()

    private val mutableCloseBottomSheetEvents = MutableSharedFlow<CloseBottomSheetEvent>()
    val closeBottomSheetEvents: Flow<CloseBottomSheetEvent> =
        mutableCloseBottomSheetEvents.asSharedFlow()

    /**
     * It is backed by Compose state, so composition that reads getUiState recomposes on each
     * change. It starts as LoadingState because init begins the fetch at once.
     */
    private val uiState = mutableStateOf<HistoryAreaUiState>(HistoryAreaUiState.LoadingState)
    val getUiState: HistoryAreaUiState
        get() = uiState.value

    /**
     * This is the last sheet offset reported in pixels. It stays 0 until
     * onChangeBottomSheetOffsetY runs, so an earlier draw uses only the resource padding.
     */
    private var bottomSheetOffsetY = 0

    private fun setUiState(state: HistoryAreaUiState) {
        uiState.value = state
    }

    private val mapPadding =
        MapPadding.createResource(
            DimenIds.padding,
            DimenIds.padding,
            DimenIds.paddingEnd,
            DimenIds.padding,
        )

    /**
     * Adds the sheet offset as pixels on the third side of the resource padding; for an offset of
     * 300 the extra padding is (0, 0, 300, 0).
     */
    private fun getBottomSheetPadding(): MapPadding {
        return mapPadding +
            MapPadding.createPixel(0f, 0f, bottomSheetOffsetY.toFloat(), 0f)
    }

    interface CloseBottomSheetEvent {
        data object CloseBottomSheet : CloseBottomSheetEvent
    }

    interface NavigateToBackEvent {
        data object NavigateToBack : NavigateToBackEvent
    }

    private fun createErrorComposeDialogUiModel(): ComposeDialogUiModel {
        return ComposeDialogUiModel(
            message = StringSource.fromResource(StringIds.errorDialogDescription),
            title = StringSource.fromResource(StringIds.errorDialogTitle),
            positiveButtonText = StringIds.retry,
            onClickPositiveButton = {
                viewModelScope.launch {
                    // Switching to loading first removes the dialog at once. fetchPartnerLocation
                    // then sees LoadingState as the previous state and takes the first-success
                    // branch.
                    setUiState(HistoryAreaUiState.LoadingState)
                    fetchPartnerLocation()
                }
            },
            negativeButtonText = StringIds.back,
            onNegativeButtonClick = {
                viewModelScope.launch { mutableNavigationEvents.emit(NavigateToBackEvent.NavigateToBack) }
            },
            onDismissRequest = {},
        )
    }

    init {
        viewModelScope.launch { fetchPartnerLocation() }
    }

    private suspend fun fetchPartnerLocation() {
        // Captured before switching to loading, because after that call the earlier state can no
        // longer be read.
        val previousUiState = getUiState
        setUiState(HistoryAreaUiState.LoadingState)
        val newUiState =
            when (val result = partnerUseCase.fetch(inputHistoryId)) {
                is Result.Success -> {
                    // A refetch from a shown result keeps selectedPartnerLocation through copy and
                    // leaves the map selection as it is.
                    if (previousUiState is HistoryAreaUiState.SuccessState) {
                        useCase.showBelleZo(
                            belleZo = result.value,
                            padding = getBottomSheetPadding(),
                            shouldFocus = true,
                        )
                        previousUiState.copy(belleZoDetail = result.value)
                    } else {
                        // 최초 success
                        useCase.showBelleZo(
                            belleZo = result.value,
                            padding = getBottomSheetPadding(),
                            shouldFocus = true,
                        )
                        // On the first draw any map selection is cleared, matching a new state
                        // built from belleZoDetail alone.
                        useCase.resetSelection()
                        HistoryAreaUiState.SuccessState(belleZoDetail = result.value)
                    }
                }
                is Result.Failure -> {
                    HistoryAreaUiState.DialogState(createErrorComposeDialogUiModel())
                }
            }
        setUiState(newUiState)
    }

    fun onViewCreated(lifecycleOwner: LifecycleOwner) {
        // Forwarded only while results are shown, so a close request during loading or the error
        // dialog is ignored.
        observe(useCase.closeBottomSheetEvents(), lifecycleOwner) {
            if (getUiState is HistoryAreaUiState.SuccessState) {
                viewModelScope.launch {
                    mutableCloseBottomSheetEvents.emit(CloseBottomSheetEvent.CloseBottomSheet)
                }
            }
        }

        // Unlike the observer above, every selection change closes the sheet whatever the current
        // state.
        observe(useCase.selectedLocationChanges(), lifecycleOwner) {
            viewModelScope.launch {
                mutableCloseBottomSheetEvents.emit(CloseBottomSheetEvent.CloseBottomSheet)
            }
        }
    }

    fun onChangeBottomSheetHeightPx(heightPx: Float) {
        viewModelScope.launch {
            // Rounded to whole pixels, so 412.6 becomes 413.
            useCase.updateBottomSheetHeight(heightPx.roundToInt())
        }
    }

    fun onChangeBottomSheetOffsetY(offsetY: Int) {
        viewModelScope.launch {
            // Stored so that later showBelleZo calls pad for the sheet's current position.
            bottomSheetOffsetY = offsetY
            mapPartsUseCase.updateSwipeOffset(offsetY)
        }
    }

    fun onLocationSelected(uiModel: HistoryAreaUiState.SuccessState, location: BffLocation) {
        if (uiModel.selectedPartnerLocation == location) return // 이미 선택된 경우

        // The selection is stored in state first, then applied and focused on the map.
        setUiState(uiModel.copy(selectedPartnerLocation = location))
        useCase.selectLocation(location)
        useCase.focusLocation(location)
    }

    fun onMapAreaTapped() {
        mapPartsUseCase.setMapUiSettings(MapUiSettings.DefaultMapUiSettings(shouldShowLevelGuide = true))
        val uiModel = getUiState
        if (uiModel is HistoryAreaUiState.SuccessState) {
            // While the map is touched, the history is redrawn without moving the camera. The
            // stored selection, if any, is then selected again.
            useCase.showBelleZo(
                belleZo = uiModel.belleZoDetail,
                padding = getBottomSheetPadding(),
                shouldFocus = false,
            )
            uiModel.selectedPartnerLocation?.let(useCase::selectLocation)
        }
        // Runs in every state, so touching the map disables interaction even while loading.
        // onMapAreaReleased turns it back on.
        useCase.setMapInteractive(false)
    }

    fun onMapAreaReleased() {
        val uiModel = getUiState
        if (uiModel is HistoryAreaUiState.SuccessState) {
            // The map selection is restored only in SuccessState, but interaction is re-enabled in
            // every state.
            useCase.restoreSelection()
        }
        useCase.setMapInteractive(true)
    }
}
