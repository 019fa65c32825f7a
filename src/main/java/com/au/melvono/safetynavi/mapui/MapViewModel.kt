/*
 * Connects the map screen to MapUseCase. initialize starts collecting positioning results, sets up
 * the map at a fixed default coordinate, and then loads the stored coordinate and moves the map
 * there. onPause and onResume stop and restart positioning requests. Each result is handed to the
 * use case, and a successful fix is saved as the last coordinate once it has moved far enough from
 * the cached one.
 */
package com.au.melvono.safetynavi.mapui

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location5.LocationRequestParam
import app.location5.PositioningResult
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.result.Result
import usecase.MapUseCase
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds

/**
 * 地図を管理する ViewModel.
 *
 * このクラスは、地図に関する UI ロジックとデータの管理を担当します。
 */
class MapViewModel @javax.inject.Inject constructor(
    private val mapUseCase: MapUseCase,
) : ViewModel() {
    /**
     * UPDATE_INTERVAL is shared by the observed positioning flow and the request sent in onResume,
     * so both use the same 1-second interval.
     */
    companion object {
        /**
         * 位置情報の更新間隔 (1 秒).
         */
        private val UPDATE_INTERVAL = 1.seconds

        /**
         * デフォルトの座標.
         *
         * 地図の初期化時に初期位置として渡されます。
         */
        private val DEFAULT_COORDINATE = Coordinate(
            lat = 35.681236,
            lon = 139.767125,
        )
    }

    /**
     * 最後に保存した位置座標のキャッシュ.
     *
     * まだ位置が分かっていない間は null です。
     */
    private var lastCoordinate: Coordinate? = null

    /**
     * 地図の状態を取得するためのフロー.
     */
    private val mapStateFlow: Flow<MapAvailability> = mapUseCase.observeMapAvailability()

    /**
     * マップの状態を提供するプロパティ.
     */
    val mapState: Flow<MapAvailability>
        get() = mapStateFlow

    /**
     * 地図のコンテナを渡す.
     *
     * @param mapContainer 地図を表示するためのコンテナ.
     */
    fun attachMapContainer(mapContainer: ViewGroup) {
        mapUseCase.attachContainer(mapContainer)
    }

    /**
     * 地図を初期化する.
     *
     * 位置情報の監視を始め、地図を初期化した後、保存済みの座標を読み込んで反映します。
     *
     * @param mapContainer 地図を表示するためのフレーム (FrameLayout) コンテナ.
     * @param lifecycleOwner 地図のライフサイクルを管理するオーナー.
     */
    fun initialize(mapContainer: FrameLayout, lifecycleOwner: LifecycleOwner) {
        // Collection starts before the map is set up and keeps running in viewModelScope until the
        // ViewModel is cleared.
        observePositioning()
        mapUseCase.initializeMap(
            container = mapContainer,
            owner = lifecycleOwner,
            initialCoordinate = DEFAULT_COORDINATE,
        )
        // The stored coordinate loads asynchronously, so the map first shows DEFAULT_COORDINATE
        // and jumps to the stored one when loading finishes. Caching it also makes later fixes
        // measure their movement from that point.
        viewModelScope.launch {
            val coordinate = mapUseCase.loadLastCoordinate()
            lastCoordinate = coordinate
            mapUseCase.setCoordinate(coordinate)
        }
    }

    /**
     * 一時停止時の処理を行う.
     */
    fun onPause() {
        viewModelScope.launch {
            mapUseCase.stopPositioning()
        }
    }

    /**
     * 再開時の処理を行う.
     *
     * 更新間隔を指定して位置情報のリクエストを始めます。
     */
    fun onResume() {
        viewModelScope.launch {
            mapUseCase.startPositioning(
                param = LocationRequestParam(
                    intervalMillis = UPDATE_INTERVAL,
                    numUpdates = null,
                ),
            )
        }
    }

    /**
     * 位置情報を観測する.
     *
     * 測位結果を受け取るたびにユースケースへ渡し、最後の位置を保存します。
     */
    private fun observePositioning() {
        mapUseCase.observePositioning(UPDATE_INTERVAL).onEach {
            // Every result reaches handlePositioning, including failures, before the save logic
            // runs.
            mapUseCase.handlePositioning(it)
            saveLastLocation(it)
        }.launchIn(viewModelScope)
    }

    /**
     * 位置情報を保存する.
     *
     * 座標が一定以上変化したときだけ保存し、キャッシュを更新します。
     *
     * @param positioning 測位結果
     */
    private suspend fun saveLastLocation(positioning: PositioningResult) {
        val locationResult = positioning.locationResult
        // Failed results are ignored and leave the cache unchanged.
        if (locationResult is Result.Success) {
            val value = locationResult.value
            val coordinate = value.location
            // Copying the var into a local lets the compiler smart-cast it to non-null.
            val lastCoordinate = lastCoordinate
            // The first successful fix only seeds the cache and is not saved.
            if (lastCoordinate == null) {
                this.lastCoordinate = coordinate
            } else {
                // Movement is the sum of the absolute latitude and longitude differences in
                // degrees. For example, 0.0006 plus 0.0005 gives 0.0011 and is saved, while 0.0004
                // plus 0.0005 gives 0.0009 and is not.
                val moveCoordinate = abs(coordinate.lat - lastCoordinate.lat) +
                        abs(coordinate.lon - lastCoordinate.lon)
                // Below the threshold the cache keeps the last saved point, so small steps add up
                // against it until their total reaches 0.001.
                if (moveCoordinate >= 0.001) {
                    mapUseCase.saveLastCoordinate(coordinate)
                    this.lastCoordinate = coordinate
                }
            }
        }
    }
}
