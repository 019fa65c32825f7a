/*
 * Loads the partner record for inputHistoryId, publishes it as a Compose-observed Loading, Success
 * or Error state, and drives the map controller and map parts as the user selects locations,
 * swipes or moves the bottom sheet. fetchPartnerLocation is the single loading path; init runs it
 * and the error dialog's retry button reruns it. swipeOffset is shared state that calculatePadding
 * reads whenever locations are shown. onViewCreated has to be called to turn the controller's
 * coordinate and action streams into ReloadRequest side effects.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytimer

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.bellezo.ui.BelleZoUiState
import app.partnermap.PartnerMapBasicControl
import res.DimenIds
import app.res.StringIds
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

import partner.PartnerUseCase
import mapparts.MapPartsUseCase

import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.ext.observe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

import app.result.Result

/**
 * 履歴詳細のViewModel
 */
class HistoryTimerViewModel @dagger.assisted.AssistedInject constructor(
    private val useCase: PartnerMapBasicControl,
    private val partnerUseCase: PartnerUseCase,
    private val mapPartsUseCase: MapPartsUseCase,
    @dagger.assisted.Assisted private val inputHistoryId: String
) : ViewModel() {

    /**
     * The companion is typed with the assisted factory and String, the type of the assisted
     * inputHistoryId.
     */
    companion object : ViewModelFactoryProvider<AssistedFactory, String>

    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<HistoryTimerViewModel, String>

    interface UiEvent {
        object ShowErrorDialog : UiEvent
    }

    interface SideEffect {
        object ReloadRequest : SideEffect
    }

    /**
     * Pixel width added to the right edge of the map padding; it starts at 0 and is changed only
     * by onChangeSwipeOffset.
     */
    private var swipeOffset: Int = 0

    /**
     * UIイベントFlow
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    /**
     * UIイベント
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.asSharedFlow()

    /**
     * 副作用Flow
     */
    private val _sideEffect = MutableSharedFlow<SideEffect>()
    /**
     * 副作用
     */
    val sideEffect: Flow<SideEffect> = _sideEffect.asSharedFlow()

    /**
     * UI全体の状態
     */
    private val uiState = mutableStateOf<BelleZoUiState>(BelleZoUiState.Loading)
    /**
     * UI全体の状態
     */
    val state: BelleZoUiState
        get() = uiState.value

    private fun setState(state: BelleZoUiState) {
        uiState.value = state
    }

    /**
     * 基本余白
     */
    private val basePadding = MapPadding.createResource(
        leftRes = DimenIds.paddingSmall,
        topRes = DimenIds.paddingSmall,
        rightRes = DimenIds.paddingLarge,
        bottomRes = DimenIds.paddingSmall
    )

    /**
     * State stays Loading until the first fetch returns, because uiState starts as Loading.
     */
    init {
        viewModelScope.launch {
            fetchPartnerLocation()
        }
    }

    /**
     * エラーダイアログを生成する
     */
    private fun createErrorComposeDialogUiModel(): ComposeDialogUiModel {
        return ComposeDialogUiModel(
            message = StringSource.fromResource(StringIds.errorDialogMessage),
            title = StringSource.fromResource(StringIds.errorDialogTitle),
            positiveButtonText = StringIds.retry,
            onClickPositiveButton = {
                viewModelScope.launch {
                    // Retry shows Loading right away, so the error state is replaced before the
                    // new fetch finishes.
                    setState(BelleZoUiState.Loading)
                    fetchPartnerLocation()
                }
            },
            negativeButtonText = StringIds.close,
            onNegativeButtonClick = {
                viewModelScope.launch {
                    // The shared flow has no replay, so if nothing is collecting uiEvent at this
                    // moment the event is dropped.
                    _uiEvent.emit(UiEvent.ShowErrorDialog)
                }
            }
        ) {}
    }

    /**
     * パートナーの位置情報を表示する 画面状態によって表示するロケーションを決める
     */
    private suspend fun fetchPartnerLocation() {
        // The previous state is captured before being overwritten with Loading, so a prior Success
        // can be copied with fields such as selectedPartnerLocation kept and only belleZoDetail
        // replaced. Any other previous state yields a fresh Success.
        val s = state
        setState(BelleZoUiState.Loading)
        when (val result = partnerUseCase.fetch(inputHistoryId)) {
            is Result.Success -> {
                when (s) {
                    is BelleZoUiState.Success -> {
                        // Both success branches pass true here, while onSheetCollapsed passes
                        // false when it re-shows the same data.
                        useCase.showLocations(result.data, calculatePadding(), true)
                        s.copy(
                            belleZoDetail = result.data
                        )
                    }
                    else -> {
                        useCase.showLocations(result.data, calculatePadding(), true)
                        BelleZoUiState.Success(
                            belleZoDetail = result.data
                        )
                    }
                }
            }
            is Result.Failure -> {
                // A failure keeps no earlier data, and the dialog's retry reruns this method.
                BelleZoUiState.Error(
                    createErrorComposeDialogUiModel()
                )
            }
        }.let {
            // The state is set once, from whichever branch of the when produced a value.
            setState(it)
        }
    }

    /**
     * 余白を計算する
     */
    private fun calculatePadding(): MapPadding {
        // The swipe offset is added only to the right side. For example, swipeOffset 120 combines
        // createPixel(0, 0, 120, 0) with the resource-based base padding.
        return basePadding.plus(MapPadding.createPixel(0f, 0f, swipeOffset.toFloat(), 0f))
    }

    fun onChangeBottomSheetHeightPx(heightPx: Float) {
        viewModelScope.launch {
            // Rounds to the nearest pixel, so 240.6 becomes 241.
            useCase.setSheetHeight(heightPx.roundToInt())
        }
    }

    /**
     * メンバーが選択された時の処理
     */
    fun onSelectPartnerLocation(uiModel: BelleZoUiState.Success, selectedPartnerLocation: BffLocation) {
        // Selecting the already selected location does nothing, so the map is not refocused or
        // moved again.
        if (uiModel.selectedPartnerLocation == selectedPartnerLocation) {
            return
        }
        setState(
            uiModel.copy(
                selectedPartnerLocation = selectedPartnerLocation
            )
        )
        // The pin is focused first and then the camera is moved to the same location.
        useCase.focusPartnerLocation(selectedPartnerLocation)
        useCase.moveToLocation(selectedPartnerLocation)
    }

    /**
     * スワイプオフセット幅を適用する
     */
    fun onChangeSwipeOffset(offset: Int) {
        viewModelScope.launch {
            swipeOffset = offset
            // The stored swipeOffset only takes effect on the next showLocations call, while map
            // parts get the offset directly.
            mapPartsUseCase.updateSwipeOffset(offset)
        }
    }

    /**
     * BottomSheetが折りたたまれた時の処理
     */
    fun onSheetCollapsed() {
        // On collapse, the default map settings with the level guide are restored. For a Success
        // state, locations are re-shown with the current padding and any selected location is
        // refocused. In other states only the settings and the expanded flag change.
        mapPartsUseCase.setMapUiSettings(
            MapUiSettings.DefaultMapUiSettings(
                shouldShowLevelGuide = true
            )
        )
        useCase.setExpanded(false)
        when (val s = state) {
            is BelleZoUiState.Success -> {
                useCase.showLocations(s.belleZoDetail, calculatePadding(), false)
                s.selectedPartnerLocation?.let {
                    useCase.focusPartnerLocation(it)
                }
            }
            else -> {}
        }
    }

    /**
     * BottomSheetが拡張された時の処理
     */
    fun onSheetExpanded() {
        useCase.setExpanded(true)
        when (val s = state) {
            is BelleZoUiState.Success -> {
                // Partner detail is shown only when data has loaded; in other states only the
                // expanded flag is set.
                useCase.showPartnerDetail(s.belleZoDetail)
            }
            else -> {}
        }
    }

    /**
     * Viewが生成された時の処理
     */
    fun onViewCreated(lifecycleOwner: LifecycleOwner) {

        // Each emission, whatever its value, triggers a ReloadRequest for as long as
        // lifecycleOwner allows observation.
        observe(useCase.coordinates(), lifecycleOwner) {
            viewModelScope.launch {
                _sideEffect.emit(SideEffect.ReloadRequest)
            }
        }

        // Actions are handled the same way as coordinates, so both streams lead to the same reload
        // request.
        observe(useCase.actions(), lifecycleOwner) {
            viewModelScope.launch {
                _sideEffect.emit(SideEffect.ReloadRequest)
            }
        }
    }
}
