/*
 * Holds the map screen state for one history entry, whose id is supplied at creation through the
 * assisted factory. Construction launches fetchPartnerLocation, which asks partnerUseCase for the
 * detail, pushes the locations to the map control and publishes a Success or Error BelleZoUiState.
 * On success, updateLocationAddress then resolves the selected location's address asynchronously
 * and writes a second state. Bottom sheet callbacks forward sizes and visibility to the two map
 * use cases. onViewCreated turns map coordinate and address changes into Refresh events, while the
 * error dialog can emit the Close effect.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyspot

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.Result
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import mapparts.MapPartsUseCase
import app.mapping2.toAddressResult
import partner.PartnerUseCase
import app.bellezo.ui.BelleZoUiState
import app.partnermap.PartnerStopMapControl
import app.res.StringIds
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import kotlin.math.roundToInt

/**
 * 履歴マップ画面の ViewModel。
 * パートナーの位置情報を地図上に表示し、住所の取得やマップ UI の制御を行う。
 */
class HistorySpotViewModel @AssistedInject constructor(
    private val useCase: PartnerStopMapControl,
    private val partnerUseCase: PartnerUseCase,
    private val mapPartsUseCase: MapPartsUseCase,
    @Assisted private val inputHistoryId: String,
) : ViewModel() {

    companion object : ViewModelFactoryProvider<AssistedFactory, String>

    /** 地図側の変化を画面に伝えるViewEvent */
    sealed interface ViewEvent {
        object Refresh : ViewEvent
    }

    /** 画面遷移のViewEffect（閉じる等） */
    sealed interface ViewEffect {
        object Close : ViewEffect
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<HistorySpotViewModel, String>

    /**
     * Created with no replay or buffer, so an effect emitted while nothing collects is dropped
     * rather than kept for a later collector.
     */
    private val effectFlow = MutableSharedFlow<ViewEffect>()
    val effects = effectFlow.asSharedFlow()

    private val eventFlow = MutableSharedFlow<ViewEvent>()
    val events = eventFlow.asSharedFlow()

    /**
     * Compose state, so composables that read it through getUiState recompose on each assignment
     * made by setUiState.
     */
    private val uiState = mutableStateOf<BelleZoUiState>(BelleZoUiState.Loading)

    init {
        viewModelScope.launch {
            fetchPartnerLocation()
        }
    }

    /** 履歴スポットの取得に失敗した場合のエラーダイアログ定型 */
    private fun createErrorComposeDialogUiModel(): ComposeDialogUiModel =
        ComposeDialogUiModel(
            title = StringSource.fromResource(StringIds.errorDialogTitle),
            message = StringSource.fromResource(StringIds.errorDialogText),
            positiveButtonText = StringIds.retry,
            onClickPositiveButton = {
                viewModelScope.launch {
                    // Because Loading is set before the fetch, fetchPartnerLocation sees Loading
                    // as its old state, so a retry always takes the first-load branch with the
                    // true flag and a cleared selection.
                    setUiState(BelleZoUiState.Loading)
                    fetchPartnerLocation()
                }
            },
            negativeButtonText = StringIds.close,
            onNegativeButtonClick = {
                viewModelScope.launch { effectFlow.emit(ViewEffect.Close) }
            },
        ) {}

    private suspend fun fetchPartnerLocation() {
        // Captured before Loading replaces it, so a refetch from an existing Success can keep that
        // state's other fields, such as the current selection, via copy.
        val oldState = getUiState()
        setUiState(BelleZoUiState.Loading)
        when (val result = partnerUseCase.fetch(inputHistoryId)) {
            is Result.Success -> {
                val detail = result.value
                // Example: on the first load oldState is Loading, so the else branch runs; on a
                // refetch while Success is shown, only belleZoDetail is replaced.
                val newState = if (oldState is BelleZoUiState.Success) {
                    useCase.showPartnerLocations(detail, false)
                    oldState.copy(
                        belleZoDetail = detail,
                    )
                } else {
                    useCase.showPartnerLocations(detail, true)
                    useCase.clearSelection()
                    BelleZoUiState.Success(
                        belleZoDetail = detail,
                    )
                }
                setUiState(newState)
                // Reads back the state just set, so the address lookup only runs for Success and
                // uses whatever selection that state carries.
                getUiState().let { state ->
                    if (state is BelleZoUiState.Success) {
                        updateLocationAddress(state.selectedPartnerLocation?.coord)
                    }
                }
            }
            is Result.Failure -> {
                val newState = BelleZoUiState.Error(
                    dialogUiModel = createErrorComposeDialogUiModel(),
                )
                setUiState(newState)
            }
        }
    }

    private fun setUiState(state: BelleZoUiState) {
        uiState.value = state
    }

    /** パートナー位置の座標から住所を取得して状態に反映する */
    private fun updateLocationAddress(coordinate: Coordinate?) {
        if (coordinate == null) return
        // The snapshot taken here is what the launched coroutine copies, so the state written
        // after the address arrives is built from the state at call time.
        val uiState = getUiState() as? BelleZoUiState.Success ?: return
        viewModelScope.launch {
            val address = useCase.fetchAddress(coordinate).toAddressResult()
            val newPartnerLocations = uiState.belleZoDetail.locations.map {
                // Matching is by equality, so every location equal to the selected one receives
                // the address, and the selection itself is updated to match.
                if (it == uiState.selectedPartnerLocation) {
                    it.copy(addressName = address)
                } else {
                    it
                }
            }
            val belleZoDetail = uiState.belleZoDetail.copy(
                locations = newPartnerLocations,
            )
            setUiState(
                uiState.copy(
                    belleZoDetail = belleZoDetail,
                    selectedPartnerLocation = uiState.selectedPartnerLocation?.copy(
                        addressName = address,
                    ),
                ),
            )
        }
    }

    fun getUiState(): BelleZoUiState = uiState.value

    /** ボトムシートの高さをマップ側に伝える */
    fun onChangeBottomSheetHeightPx(heightPx: Float) {
        // Pixels are rounded to the nearest integer, for example 240.6f becomes 241. A NaN height
        // makes roundToInt throw.
        viewModelScope.launch { useCase.setBottomSheetHeight(heightPx.roundToInt()) }
    }

    /** ボトムシートのY方向オフセットをマップパーツに伝える */
    fun onChangeBottomSheetOffsetY(offset: Int) {
        viewModelScope.launch { mapPartsUseCase.updateSwipeOffset(offset) }
    }

    /** 詳細ボトムシートが非表示になった際に、マップUI設定とマーカー表示を更新する */
    fun onDetailSheetHidden() {
        // Restores the default map UI with the level guide shown, then redraws the markers with
        // the false flag, but only if data has loaded. It then hides the map control's selection
        // view.
        mapPartsUseCase.setMapUiSettings(
            MapUiSettings.DefaultMapUiSettings(shouldShowLevelGuide = true),
        )
        val state = getUiState()
        if (state is BelleZoUiState.Success) {
            useCase.showPartnerLocations(state.belleZoDetail, false)
        }
        useCase.setVisible(false)
    }

    /**
     * 詳細ボトムシートが表示された際のマップ側の表示を更新する。
     */
    fun onDetailSheetShown() {
        // expandSheet is only requested once data has loaded. setVisible(true) runs in every
        // state.
        val state = getUiState()
        if (state is BelleZoUiState.Success) {
            useCase.expandSheet()
        }
        useCase.setVisible(true)
    }

    /**
     * 地図側の変化をライフサイクルに合わせて監視し、画面にイベントを通知する。
     */
    fun onViewCreated(lifecycleOwner: LifecycleOwner) {
        // The emitted coordinate or address value is not used. Each emission only triggers a
        // Refresh event, and collection follows the given lifecycle.
        observe(useCase.coordinateFlow(), lifecycleOwner) {
            viewModelScope.launch {
                eventFlow.emit(ViewEvent.Refresh)
            }
        }
        observe(useCase.addressFlow(), lifecycleOwner) {
            viewModelScope.launch {
                eventFlow.emit(ViewEvent.Refresh)
            }
        }
    }

    /** マップ上の座標が選択された際に呼び出し、選択ロジックに委譲する */
    fun onCoordinateSelected(coordinate: Coordinate) {
        // Selection is handled entirely by the map control. The change returns to this ViewModel
        // through coordinateFlow as a Refresh event.
        useCase.selectCoordinate(coordinate)
    }
}
