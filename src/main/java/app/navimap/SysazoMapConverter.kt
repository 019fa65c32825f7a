/*
 * Adapts the app's map interfaces to a SysazoMapViewCore. Outgoing calls convert Coordinate values
 * to NT geo locations, and incoming camera, scale and location streams are mapped back to domain
 * types. Markers, figures and partner map logs are always written to OperatorRepository before the
 * view core. The repository is therefore the record that later removals query by concrete type.
 * The user-location view is stored in the repository by moveTo, and until then setEnabled,
 * setLocationListener and the timestamp step of setMapStyle find no view to update.
 */
package app.navimap

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.zoom.InitZoomConfig
import com.au.melvono.safetynavi.domainmodel.area.MapArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapPosition
import com.au.melvono.safetynavi.domainmodel.map.MapRestoreStatus
import com.au.melvono.safetynavi.domainmodel.map.MapViewSize
import com.au.melvono.safetynavi.domainmodel.map.ScaleInfo
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.mapdomain.navitimemap.core.SysazoMapViewCore
import app.partner.LocationInfo
import app.partner.MapPartner
import app.mapping.toCameraFollowMode
import app.mapping.toCameraPosition
import app.mapping.toCoordinate
import app.mapping.toNTGeoLocation
import ui.location.UserLocationView
import obvevan.AreaFigure
import obvevan.MapAreaAction
import obvevan.FigureLayer
import app.map.points.MarkerData
import app.map.points.PartnerMarker
import app.map.points.PoiMarker
import app.map.points.PointAreaMarker
import app.map.points.PointPartnerMarker
import app.map.points.PointSimpleMarker
import app.map.MapDirection
import app.map.MapTilt
import app.map.ZoomLevel
import app.partner.map.AreaMapLog
import app.partner.map.HistoryRouteMapLog
import app.partner.map.HistoryUserMapLog
import app.partner.map.MapPartnerLogActionType
import app.partner.map.PartnerMapLog
import app.map2.OperatorRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import app.galderel.CameraMoveBuilder
import app.galderel.Defaults
import app.galderel.MapViewState
import map.view.MapProviders
import map.view.MapStateSource
import map.view.MapView2
import app.location5.PositioningResult
import app.result.Result
import java.time.LocalDateTime

/**
 * Implements all three map interfaces itself, so getViewFactory and getStateSource hand back this
 * same instance and every caller shares one view core and one repository.
 */
class SysazoMapConverter constructor(
    private val context: Context,
    private val mapViewCore: SysazoMapViewCore,
    private val operatorRepository: OperatorRepository,
) : MapView2, MapProviders, MapStateSource {
    /**
     * 現在のマップ状態を取得する。
     */
    override fun getMapListener(): MapRestoreStatus
        = runBlocking {
            // runBlocking holds the calling thread until first() receives an emission from the
            // status flow; if that flow completes without emitting, first() throws
            // NoSuchElementException instead of returning.
            MapRestoreStatus(
                trackingState = mapViewCore.observeMapStatus().first(),
                mapPosition = mapViewCore.getMapPosition2().toMapPosition(),
            )
        }

    /**
     * Both providers return this object, so view commands and state queries reach the same
     * mapViewCore.
     */
    override fun getViewFactory(): MapView2 = this
    override fun getStateSource(): MapStateSource = this

    /**
     * 保存されたマップ状態を復元する。
     *
     * @param mapRestoreStatus 復元するマップ状態。
     */
    override fun setOnCameraMove(mapRestoreStatus: MapRestoreStatus) {
        // The camera position is restored first and the saved follow mode second, without
        // animation. Because the direction argument is null, applyLayer never calls setZoom, so
        // the rotation comes only from the restored position.
        mapViewCore.setMapPosition(mapRestoreStatus.mapPosition.toCameraPosition())
        applyLayer(mapRestoreStatus.trackingState, false, null)
    }

    /**
     * @param mapContainer マップのコンテナ。
     */
    override fun setContainer(mapContainer: ViewGroup) {
        mapViewCore.clearContainer(mapContainer)
    }

    /**
     * マップをコンテナに配置する。
     *
     * @param mapContainer マップをビューツリーへ追加するコンテナ。
     * @param lifecycleOwner マップライフサイクルを管理するオーナー。
     * @param initZoomConfig 地図ズーム初期設定。
     * @param initLocation 初期表示に使う座標。
     */
    override fun attachToContainer(
        mapContainer: FrameLayout,
        lifecycleOwner: LifecycleOwner,
        initZoomConfig: InitZoomConfig,
        initLocation: Coordinate,
    ) {
        // Only initLocation is converted to the core's geo type; the container, lifecycle owner
        // and zoom config are passed through unchanged.
        mapViewCore.attachToContainer(
            mapContainer = mapContainer,
            lifecycleOwner = lifecycleOwner,
            initZoomConfig = initZoomConfig,
            initLocation = initLocation.toNTGeoLocation(),
        )
    }

    /**
     * 複数地点が収まるようにマップ表示範囲を合わせる。
     *
     * @param locationList 対象地点一覧。
     * @param padding 画面への余白情報。
     * @param maxZoom ズームの上限。
     * @param animated アニメーションで移動する場合は true。
     */
    override fun fitBounds(
        locationList: List<Coordinate>,
        padding: MapPadding,
        maxZoom: Float,
        animated: Boolean,
    ) {
        // Each coordinate is converted in list order, and padding, maxZoom and animated are
        // forwarded unchanged; an empty list is passed on as an empty list.
        mapViewCore.fitLocations(
            locationList.map { it.toNTGeoLocation() },
            padding,
            maxZoom,
            animated,
        )
    }

    override fun setCompassVisible(visible: Boolean) {
        // The visible flag is passed directly to the core as the rotate-enabled flag.
        mapViewCore.setRotateEnabled(visible)
    }

    /**
     * マップの向きを変更する。
     * @param direction マップの向き
     */
    override fun setZoom(direction: Float) {
        // The value is sent to setMapRotation, and applyLayer uses this method to rotate the map
        // after it sets a follow mode.
        mapViewCore.setMapRotation(direction)
    }

    /**
     * ズームレベルを変更する。
     */
    override fun setRouteVisible(zoomLevel: ZoomLevel, animated: Boolean) {
        // The ZoomLevel is forwarded without conversion, along with the animation flag.
        mapViewCore.setZoomLevel(zoomLevel, animated)
    }

    /**
     * 表示中のマップに交通情報を表示・非表示させる。
     */
    override fun setTrafficVisible(visible: Boolean) {
        mapViewCore.setScrollEnabled(visible)
    }

    /**
     * 指定位置へマップを移動させる。
     * @param animated アニメーションで移動する場合は true
     */
    override fun animateTo(
        location: Coordinate,
        zoom: Float,
        padding: MapPadding,
        direction: Float,
        animated: Boolean,
    ) {
        // Only the location is converted; zoom, padding, direction and animated reach the core as
        // given.
        mapViewCore.animateToLocation(
            location.toNTGeoLocation(),
            zoom,
            padding,
            direction,
            animated,
        )
    }

    /**
     * マップの中心位置を変更する（ズーム変更なし）。
     *
     * @param centerLocation 変更先位置情報。
     * @param animated アニメーションで移動する場合は true。
     */
    override fun setUserLocation(centerLocation: Coordinate, animated: Boolean) {
        // Only the center moves here; no zoom value is passed.
        mapViewCore.setCenterLocation(centerLocation.toNTGeoLocation(), animated)
    }

    /**
     * パートナー位置情報マーカーを消す。
     */
    override fun clear() {
        // filterIsInstance keeps just the PointPartnerMarker entries from the repository's
        // markers, so simple and area point markers stay on the map.
        removeMarkers(operatorRepository.getMarkers().filterIsInstance<PointPartnerMarker>())
    }

    /**
     * 自分の位置情報を指定座標に設定する。
     *
     * @param coordinate 設定する座標。
     */
    override fun centerOn(coordinate: Coordinate) {
        // The Defaults built here carries only a location, so this call sets the user position
        // from a bare coordinate without accuracy or direction.
        val defaults = Defaults.builder().setLocation(coordinate.toNTGeoLocation()).build()
        mapViewCore.updateUserLocationData(defaults)
    }

    /**
     * すべてのマップログを消す。
     */
    override fun release() {
        // Every partner map log the repository holds is passed to removeMapLogs, which drops them
        // from the repository and then from the view core.
        removeMapLogs(operatorRepository.getPartnerMapLogs())
    }

    companion object {
        /**
         * A null camera location gives a null centerLocation; zoom and direction go through
         * ZoomLevel.of and MapDirection.of(degree), and tilt is wrapped directly.
         */
        private fun CameraMoveBuilder.toMapPosition(): MapPosition {
            return MapPosition(
                centerLocation = location?.toCoordinate(),
                zoom = ZoomLevel.of(zoom),
                direction = MapDirection.of(degree = direction),
                tilt = MapTilt(tilt),
            )
        }

        /**
         * PositioningResult → Defaults 変換
         */
        private fun PositioningResult.toDefaults(): Defaults {
            // Only a Result.Success contributes a location. For any other result the empty builder
            // is built, so the core receives Defaults with no location, accuracy or direction.
            val location = (locationResult as? Result.Success)?.value
            val builder = if (location == null) {
                Defaults.builder()
            } else {
                // On success, the location, its accuracy and the positioning result's own
                // direction value are all set together.
                Defaults.Builder().apply {
                    setLocation(location.location.toNTGeoLocation())
                    setAccuracy(location.accuracy)
                    setDirection(direction.value)
                }
            }
            return builder.build()
        }

        /**
         * Returns null whenever the result is not Success, so the user-location view then receives
         * a null timestamp.
         */
        private fun PositioningResult.timestampOf(): LocalDateTime? {
            val location = (locationResult as? Result.Success)?.value
            return location?.timeStamp
        }

        private fun MapViewState.toScaleInfo(): ScaleInfo {
            // The scale is turned into its string form while meter is passed through unchanged.
            return ScaleInfo(scale.toString(), meter)
        }
    }

    override fun getPermissionFlow(): Flow<Unit> = mapViewCore.observeViewport()

    /**
     * 長押しされた座標を通知する。
     */
    override fun getLocationFlow(): Flow<Coordinate>
        = mapViewCore.observeUserLocation().map { it.toCoordinate() }

    /*
    * マップの追従状態を取得
    * */
    override fun getRouteState(): Flow<MapFollowMode> = mapViewCore.observeMapStatus()

    /**
     * マップ位置が変化したことを通知する。
     */
    override fun getCameraEvents(): Flow<MapPosition>
        = mapViewCore.observeMapPosition().map { it.toMapPosition() }

    /**
     * マップの追従状態を設定する。
     *
     * @param trackingState 設定する追従状態。
     * @param isAnimation アニメーションで移動する場合は true。
     * @param mapDirection マップの向き。
     */
    override fun applyLayer(
        trackingState: MapFollowMode,
        isAnimation: Boolean,
        mapDirection: MapDirection?,
    ) {
        // toCameraFollowMode can yield null; in that case the method returns before touching the
        // core, so neither the tracking mode nor the rotation changes.
        val cameraFollowMode = trackingState.toCameraFollowMode() ?: return
        mapViewCore.setTrackingMode(cameraFollowMode, isAnimation)
        // In FOLLOW_HEADING_UP any given direction is skipped. In every other mode a non-null
        // direction is applied after the tracking mode, e.g. a direction of 90 rotates the map to
        // 90 through setZoom.
        if (trackingState != MapFollowMode.FOLLOW_HEADING_UP && mapDirection != null) {
            setZoom(direction = mapDirection.value)
        }
    }

    /**
     * マップの表示位置を設定する。
     *
     * @param mapPosition マップの表示位置。
     */
    override fun setMapType(mapPosition: MapPosition) {
        // The domain position is converted to a camera position and applied in one call.
        mapViewCore.setMapPosition(mapPosition.toCameraPosition())
    }

    override fun startTracking() {
        // Only PointSimpleMarker entries are removed, from the repository first and then from the
        // core; partner and area point markers remain.
        removeMarkers(operatorRepository.getMarkers().filterIsInstance<PointSimpleMarker>())
    }

    /*
    * POI マーカーを消す
    * */
    override fun stopTracking() {
        // The label markers that showPoi registers are fetched once, and that list is removed from
        // the repository and then from the core.
        val markers = operatorRepository.getLabelMarkers()
        operatorRepository.removeLabelMarkers(markers)
        mapViewCore.removeMarkers(markers)
    }

    /*
    * 縮尺情報を取得
    * */
    override fun getStyleFlow(): Flow<ScaleInfo>
        = mapViewCore.observeScaleInfo().map { it.toScaleInfo() }

    override fun getMarkerFlow(): Flow<MapViewSize> = mapViewCore.observeMapEvent()

    override fun getRouteEvents(): Flow<ZoomStatus> = mapViewCore.observeTrackingMode()

    override fun getLocationAvailability(): MapAvailability = mapViewCore.getLocationAvailability()

    override fun setPaddingPx(viewWidth: Int, viewHeight: Int, animated: Boolean) {
        // viewWidth and viewHeight are forwarded as the two screen-point arguments of
        // moveToScreenPoint, together with the animation flag.
        mapViewCore.moveToScreenPoint(
            viewWidth,
            viewHeight,
            animated,
        )
    }

    /*
    * マップフィギュアーIDを取得
    * */
    override fun getFeatureIds(): Flow<Set<String>>
        = mapViewCore.observeFigureIds()

    /*
    * 自分の位置表示を切り替え
    * */
    override fun setEnabled(enabled: Boolean) {
        // The safe call makes this a no-op until moveTo has stored a user-location view.
        operatorRepository.getUserLocation()?.setUserVisible(enabled)
    }

    /*
    * 位置情報の利用可否を設定
    * */
    override fun setLocationListener(locationAvailability: MapAvailability) {
        operatorRepository.getUserLocation()?.also {
            // needsUserAction is checked first, so such a value always stops the view even if it
            // also equals UNAVAILABLE. A value that needs no user action and is not UNAVAILABLE
            // leaves the view untouched.
            if (locationAvailability.needsUserAction()) {
                it.stop()
            } else if (locationAvailability == MapAvailability.UNAVAILABLE) {
                it.reset2()
            }
        }

        // The core receives the availability even when no user-location view exists.
        mapViewCore.setLocationAvailability(locationAvailability)
    }

    override fun showPoi(poi: Poi) {
        // The POI marker is registered as a label marker, which is the set stopTracking clears.
        val marker = PoiMarker(context = context, poi = poi)
        operatorRepository.addLabelMarkers(listOf(marker))
        mapViewCore.addMarkers(listOf(marker))
    }

    /*
    * マップの現在地を取得する。
    * */
    override fun getCenter(): Coordinate
        = mapViewCore.getUserLocationData2().location.toCoordinate()

    // Marker 追加は OperatorRepository に登録後、MapViewCore に反映する
    private fun addMarkers(markers: List<PartnerMarker>) {
        // Registering in the repository first keeps it in step with the view, so the type-filtered
        // removals in clear, startTracking and clearRoute can find these markers later.
        operatorRepository.addMarkers(markers)
        mapViewCore.addMarkers(markers)
    }

    // Marker 削除は OperatorRepository から削除後、MapViewCore に反映する
    private fun removeMarkers(markers: List<PartnerMarker>) {
        operatorRepository.removeMarkers(markers)
        mapViewCore.removeMarkers(markers)
    }

    // Figure 追加は OperatorRepository に登録後、MapViewCore に反映する
    private fun addFigures(figures: List<FigureLayer>) {
        // Figures follow the same repository-then-core order, so zoomIn can later pick out area
        // figures from getMapFigures.
        operatorRepository.addMapFigures(figures)
        mapViewCore.addFigures(figures)
    }

    // Figure 削除は OperatorRepository から削除後、MapViewCore に反映する
    private fun removeFigures(figures: List<FigureLayer>) {
        operatorRepository.removeMapFigures(figures)
        mapViewCore.removeFigures(figures)
    }

    // MapPartnerLog 追加は OperatorRepository に登録後、MapViewCore に反映する
    private fun addMapLogs(mapLogs: List<PartnerMapLog>) {
        // Logs added here are what release, removeOverlay and the three selection handlers later
        // look up through getPartnerMapLogs.
        operatorRepository.addPartnerMapLogs(mapLogs)
        mapViewCore.addMapLogs(mapLogs)
    }

    // MapPartnerLog 削除は OperatorRepository から削除後、MapViewCore に反映する
    private fun removeMapLogs(mapLogs: List<PartnerMapLog>) {
        // Removal mirrors addition: the repository first, then the core, with the same list passed
        // to both.
        operatorRepository.removePartnerMapLogs(mapLogs)
        mapViewCore.removeMapLogs(mapLogs)
    }

    /**
     * パートナー位置履歴マップログを表示する。
     *
     * @param mapPartner パートナ位置情報マップアイテム。
     */
    override fun addPolygon(mapPartner: MapPartner) {
        // The partner is wrapped as HistoryUserLogData, which produces the kind of log that
        // setOnInfoClick searches for.
        addMapLogs(mapLogs = listOf(element = PartnerMapLog.create(context = context, mapLogData = MapPartnerLogActionType.HistoryUserLogData(mapPartner))))
    }

    /*
    * 同じ位置情報を含む履歴ルートのマップログに選択を反映する。
    * */
    override fun setOnMapClick(mapPartnerLog: LocationInfo) {
        // Only the first route log whose partner locations contain an equal LocationInfo is
        // updated. When none matches, the as? cast yields null and nothing happens.
        val log = operatorRepository.getPartnerMapLogs().firstOrNull {
            it is HistoryRouteMapLog && it.belleZoRouteLogData.mapPartner.locations
                .any { i: LocationInfo -> i == mapPartnerLog }
        } as? HistoryRouteMapLog
        log?.updateSelection(mapPartnerLog)
    }

    /*
    * 同じ位置情報を含む履歴者のマップログに選択を反映する。
    * */
    override fun setOnInfoClick(mapPartnerLog: LocationInfo) {
        // Same search as setOnMapClick, but over user-history logs; only the first match receives
        // the selection.
        val log = operatorRepository.getPartnerMapLogs().firstOrNull {
            it is HistoryUserMapLog && it.belleZoUserLogData.mapPartner.locations
                .any { i: LocationInfo -> i == mapPartnerLog }
        } as? HistoryUserMapLog
        log?.updateSelection(mapPartnerLog)
    }

    /*
    * 同じ位置情報を含むエリアのマップログに選択を反映する。
    * */
    override fun setOnMarkerClick(mapPartnerLog: LocationInfo) {
        // Same search again over area logs, checked against each log's partnerAreaLogData
        // locations.
        val log = operatorRepository.getPartnerMapLogs().firstOrNull {
            it is AreaMapLog && it.partnerAreaLogData.mapPartner.locations
                .any { i: LocationInfo -> i == mapPartnerLog }
        } as? AreaMapLog
        log?.updateSelection(mapPartnerLog)
    }

    /**
     * パートナー位置情報マーカーを表示させる。位置情報がない場合は何もしない。
     *
     * @param mapPartner パートナー位置情報マップアイテム。
     */
    override fun addMarker(mapPartner: MapPartner) {
        // A partner with an empty location list gets no marker and leaves the repository
        // unchanged.
        if (mapPartner.locations.isEmpty()) return

        val data = MarkerData.PointPartnerData(mapPartner = mapPartner)
        addMarkers(markers = listOf(element = PartnerMarker.create(context = context, mapPartnerMarkerData = data)))
    }

    /**
     * タイムライン位置履歴マップログを表示する。
     *
     * @param mapPartner パートナ位置情報マップアイテム。
     */
    override fun drawRoute(mapPartner: MapPartner) {
        // Wrapping the partner as HistoryRouteLogData makes the log findable by setOnMapClick and
        // removable by removeOverlay, which compares partners by equality.
        addMapLogs(mapLogs = listOf(element = PartnerMapLog.create(context = context, mapLogData = MapPartnerLogActionType.HistoryRouteLogData(mapPartner))))
    }

    override fun addPolyline(mapPartner: MapPartner) {
        // Builds a marker from PointSimpleData for the partner and registers it through
        // addMarkers.
        addMarkers(markers = listOf(element = PartnerMarker.create(context = context, mapPartnerMarkerData = MarkerData.PointSimpleData(mapPartner = mapPartner))))
    }

    override fun removeMarker(mapPartner: MapPartner) {
        addMarkers(markers = listOf(element = PartnerMarker.create(context = context, mapPartnerMarkerData = MarkerData.PointAreaData(mapPartner = mapPartner))))
    }

    /*
    * エリアを表示させる。
    * */
    override fun showArea(area: MapArea) {
        // The area is wrapped as AreaData and added as a figure through addFigures.
        addFigures(figures = listOf(element = FigureLayer.create(context = context, obveVanData = MapAreaAction.AreaData(area))))
    }

    /*
    * エリアマーカーを消す
    * */
    override fun clearRoute() {
        // Only PointAreaMarker entries are removed; other marker types stay on the map.
        removeMarkers(operatorRepository.getMarkers().filterIsInstance<PointAreaMarker>())
    }

    /*
    * エリアフィギュアーを消す
    * */
    override fun zoomIn() {
        // Only AreaFigure entries among the stored figures are removed, from the repository and
        // then the core.
        removeFigures(operatorRepository.getMapFigures().filterIsInstance<AreaFigure>())
    }

    /*
    * エリアのマップログを表示する。位置情報がない場合は何もしない。
    *
    * @param mapPartner パートナ位置情報マップアイテム。
    */
    override fun addCircle(mapPartner: MapPartner) {
        // As in addMarker, a partner without locations adds nothing.
        if (mapPartner.locations.isEmpty()) return

        val logs = listOf(
            element = PartnerMapLog.create(
                context = context,
                mapLogData = MapPartnerLogActionType.AreaLogData(mapPartner),
            )
        )
        addMapLogs(mapLogs = logs)
    }

    /*
    * エリアのマップログを消す。
    * */
    override fun removeCircle(mapPartner: MapPartner) {
        removeMapLogs(mapLogs = listOf(element = PartnerMapLog.create(context = context, mapLogData = MapPartnerLogActionType.AreaLogData(mapPartner))))
    }

    /*
    * 指定パートナーの履歴ルートのマップログを消す。
    * */
    override fun removeOverlay(mapPartner: MapPartner) {
        // Every route log whose partner equals the given one is removed, unlike the selection
        // handlers, which touch only the first match. With no match, an empty list is passed on.
        val logs = operatorRepository.getPartnerMapLogs().filter {
            it is HistoryRouteMapLog && it.belleZoRouteLogData.mapPartner == mapPartner
        }
        removeMapLogs(mapLogs = logs)
    }

    /**
     * タップされた座標を通知する。
     */
    override fun getCurrentLocation(): Flow<Coordinate>
        = mapViewCore.observeMapCenter().map { it.toCoordinate() }

    /*
    * 自分の位置表示を生成してマップに設定する。
    * */
    override fun moveTo(initLocation: Coordinate) {
        // A new user-location view is stored in the repository before it is handed to the core, so
        // later calls that read getUserLocation reach this same view.
        val marker = UserLocationView.create(context = context)
        operatorRepository.setUserLocation(marker)
        mapViewCore.updateUserLocation(marker)
    }

    /*
    * 測位結果を受け取る。
    * */
    override fun setMapStyle(positioningResult: PositioningResult) {
        // A failed positioning result still reaches the core, as Defaults with no values set.
        val defaults = positioningResult.toDefaults()

        // 座標、方位を地図ライブラリへ反映
        mapViewCore.updateUserLocationData(defaults)

        // 位置情報マーカーのタイムスタンプ更新を実施
        val marker = operatorRepository.getUserLocation()
        // The marker is null until moveTo has run, and the timestamp is null for a non-Success
        // result.
        marker?.onTimestampChanged(timestamp = positioningResult.timestampOf())
    }
}
