/*
 * Relays three flows from the injected operator's overlays into flows the UI can collect: the
 * first feeds selection, the second feeds countA and the third feeds countB. All three collections
 * start in init and run in viewModelScope, so they stop when the ViewModel is cleared.
 */
package com.au.melvono.safetynavi.mapui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location2.MapOverlayComponents
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * マップパーツ用の ViewModel.
 *
 * マップパーツオペレーターから流れてくる設定や件数を監視し、UI 向けのフローとして公開します。
 */
class MapPartsViewModel @javax.inject.Inject constructor(
    /**
     * マップパーツオペレーター.
     *
     * 監視対象の設定や件数のフローを提供します。
     */
    mapPartsOperator: MapOverlayComponents,
) : ViewModel() {
    /**
     * マップ UI の設定を流すフロー.
     */
    private val mutableSelection = MutableSharedFlow<MapUiSettings>()

    /**
     * マップ UI の設定を提供する公開フロー.
     */
    val selection: SharedFlow<MapUiSettings> = mutableSelection.asSharedFlow()

    /**
     * 現在の件数 (1 つ目).
     */
    private val mutableCountA = MutableStateFlow(0)

    /**
     * 現在の件数 (1 つ目) を示す公開状態フロー.
     */
    val countA: StateFlow<Int> = mutableCountA.asStateFlow()

    /**
     * 現在の件数 (2 つ目).
     */
    private val mutableCountB = MutableStateFlow(0)

    /**
     * 現在の件数 (2 つ目) を示す公開状態フロー.
     */
    val countB: StateFlow<Int> = mutableCountB.asStateFlow()

    init {
        // selection has no replay and no buffer, so emit suspends this collector until current
        // subscribers take each value, and a value emitted while nobody subscribes is lost.
        mapPartsOperator.overlays.observeCameraState().onEach {
            mutableSelection.emit(it)
        }.launchIn(viewModelScope)
        // countA and countB read 0 until their first value arrives; a StateFlow keeps only the
        // latest value and does not re-emit one equal to it.
        mapPartsOperator.overlays.observeZoomLevel().onEach {
            mutableCountA.emit(it)
        }.launchIn(viewModelScope)
        mapPartsOperator.overlays.observeBearing().onEach {
            mutableCountB.emit(it)
        }.launchIn(viewModelScope)
    }
}
