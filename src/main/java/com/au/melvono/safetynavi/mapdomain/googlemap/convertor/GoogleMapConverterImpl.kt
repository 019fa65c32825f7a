/*
 * Adapts a GoogleMapViewCore to the MapProviders, MapView2 and MapStateSource interfaces,
 * converting between the domain's Coordinate and MapPosition types and Google's LatLng and
 * CameraPosition. Marker data built from MapPartner values is first registered in the
 * LocationSource repository and then drawn through the view core. The repository is then the
 * record used to find, update, hide or remove those markers. The user-location marker is created
 * by moveTo and later moved, shown or used as a camera target through the same repository. Camera,
 * zoom and view-size streams come straight from the view core, with camera positions mapped
 * separately for each collector.
 */
package com.au.melvono.safetynavi.mapdomain.googlemap.convertor

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import navigation.HomeNavigator
import app.location5.PositioningLocation
import app.location5.PositioningResult
import app.map.MapDirection
import app.map.MapTilt
import app.map.ZoomLevel
import app.map.points.MarkerData
import app.map4.BitmapMarker
import app.map4.PartnerMarker
import app.maplog.MapLogSource
import app.maplog.BelleZoMapLogSource
import app.maps.toLatLng
import app.net.error.OperationException
import app.partner.LocationInfo
import app.partner.MapPartner
import app.partner.map.MapPartnerLogActionType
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
import com.au.melvono.safetynavi.mapdomain.googlemap.core.GoogleMapViewCore
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import map.LocationSource
import map.view.MapProviders
import map.view.MapStateSource
import map.view.MapView2
import map3.MapMarker

/**
 * One instance serves all three interfaces: getStateSource and getViewFactory both return this, so
 * every caller works on the same view core and repository state.
 */
class GoogleMapConverterImpl(
    private val context: Context,
    private val mapViewCore: GoogleMapViewCore,
    private val operatorRepository: LocationSource
)  : MapProviders, MapView2, MapStateSource {

    /**
     * 内部 Flow 封装：将 CameraPosition 映射为 MapPosition
     */
    private class MapPositionFlow(
        private val source: Flow<CameraPosition>
    ) : Flow<MapPosition> {
        /**
         * A cold flow: each collect starts a new collection of the source and emits one
         * MapPosition per CameraPosition, in order, with no buffering or deduplication.
         */
        override suspend fun collect(collector: FlowCollector<MapPosition>) {
            source.collect { cameraPosition ->
                collector.emit(cameraPosition.toMapPosition())
            }
        }
    }
    private fun attachMarkers(markers: List<PartnerMarker>) {
        // Data is registered with the repository before any map marker exists. If addMarker
        // returns null, the entry stays registered without a marker, which removeMarkers tolerates
        // through its null-safe remove.
        operatorRepository.addMarkers(markers)
        markers.forEach { data ->
            val marker = mapViewCore.addMarker(data.createMarkerOptions())
            if (marker != null) {
                data.setMarker(marker)
            }
        }
    }
    private fun attachGroupMarkers(markers: List<MapLogSource>) {
        operatorRepository.addPartnerMapLogs(markers)
        markers.forEach { data ->
            data.logs.forEach { data ->
                val marker = mapViewCore.addMarker(data.createMarkerOptions())
                if (marker != null) {
                    data.setMarker(marker)
                }
            }
        }
    }

    private fun removeMarkers(markers: List<PartnerMarker>) {
        // Unregisters first, then erases the drawn markers; entries whose marker was never created
        // are skipped by the safe call.
        operatorRepository.removeMarkers(markers)
        markers.forEach {data->
            data.getMarker()?.remove()
        }
    }

    private fun removeGroupMarkers(markers: List<MapLogSource>) {
        // Mirrors attachGroupMarkers: every log of every source given here loses its map marker
        // after the sources are unregistered.
        operatorRepository.removePartnerMapLogs(markers)
        markers.forEach { data ->
            data.logs.forEach {data->
                data.getMarker()?.remove()
            }
        }
    }
    companion object {
        /**
         * 提取 PositioningResult 的经纬度为 LatLng
         */
        private fun PositioningResult.toLatLng(): LatLng? {
            // A failed locationResult yields null, so callers get no position instead of an
            // exception.
            val location = locationResult.getOrNull()
                ?: return null
            return LatLng(
                location.location.lat,
                location.location.lon
            )
        }

        /**
         * CameraPosition → MapPosition 转换
         */
        private fun CameraPosition.toMapPosition(): MapPosition {
            val target = target
            // Zoom is wrapped by ZoomLevel.of and bearing is passed through MapDirection.normalize
            // rather than copied as raw floats; tilt is wrapped as given.
            return MapPosition(
                centerLocation = target.toCoordinate(),
                zoom = ZoomLevel.of(zoom),
                direction = MapDirection.normalize(bearing),
                tilt = MapTilt(tilt)
            )
        }

        /**
         * LatLng → Coordinate 转换
         */
        private fun LatLng.toCoordinate(): Coordinate {
            return Coordinate(
                lat = latitude,
                lon = longitude
            )
        }
    }

    override fun setOnMapClick(mapPartnerLog: LocationInfo)
    {
        throw OperationException()
    }

    override fun getCurrentLocation(): Flow<Coordinate> {
        return emptyFlow()
    }
    override fun getStateSource(): MapStateSource = this

    override fun animateTo(
        location: Coordinate,
        zoom: Float,
        padding: MapPadding,
        bearing: Float,
        animated: Boolean
    ) {
        throw OperationException()
    }

    override fun getCenter(): Coordinate = throw OperationException()

    override fun clear() {
        // Only markers that are BitmapMarker instances are removed. Other PartnerMarker types and
        // the map-log groups stay both registered and drawn.
        val h5MapMarkers = operatorRepository.getMarkers()
            .filterIsInstance(BitmapMarker::class.java)
            .toList()
        removeMarkers(h5MapMarkers)
    }

    override fun moveTo(initLocation: Coordinate) {
        //标记当前位置图标
        val options = MapMarker.createOptions(initLocation.toLatLng())
        // Each call draws a new marker and stores it as the repository's user location, which
        // setMapStyle, applyLayer and setEnabled later act on. If the view core returns null, the
        // stored user location is left unchanged.
        val marker = mapViewCore.addMarker(options)
        if (marker != null) {
            val bitmapMarker = MapMarker(marker)
            operatorRepository.setUserLocation(bitmapMarker)
        }
    }

    override fun getPermissionFlow(): Flow<Unit> {
        return emptyFlow()
    }

    override fun setOnCameraMove(mapRestoreStatus: MapRestoreStatus)
    {
        // A null center, zoom or direction in the restored position is passed on as null instead
        // of being replaced by a default here.
        mapViewCore.moveCamera(
            target = mapRestoreStatus.mapPosition.centerLocation?.toLatLng(),
            zoom = mapRestoreStatus.mapPosition.zoom?.value,
            bearing = mapRestoreStatus.mapPosition.direction?.value
        )
    }

    override fun zoomIn() {
        throw OperationException()
    }

    override fun setOnMarkerClick(mapPartnerLog: LocationInfo)
    {
        throw OperationException()
    }

    override fun addMarker(mapPartner: MapPartner) {
        // A partner with no locations draws nothing, and a null from PartnerMarker.create also
        // ends the call before anything is registered.
        if (mapPartner.locations.isEmpty()) {
            return
        }
        // 使用 MapPartner 构造 Marker 数据
        val data = MarkerData.PointPartnerData( mapPartner)
        val markers = PartnerMarker.create(context, data) ?: return
        attachMarkers(listOf(markers))
    }

    override fun removeMarker(mapPartner: MapPartner) {
        throw OperationException()
    }

    override fun getRouteEvents(): Flow<ZoomStatus> {

        return mapViewCore.getZoomStateFlow()
    }

    override fun getCameraEvents(): Flow<MapPosition> {
        // A new wrapper is returned on each call; MapPositionFlow maps every camera change as it
        // is collected.
        return MapPositionFlow( mapViewCore.getCameraPositionFlow())
    }

    override fun addPolygon(mapPartner: MapPartner) {
        // Same guards as addMarker. The partner is wrapped as history log data, and each log of
        // the resulting source gets its own marker through attachGroupMarkers.
        if (mapPartner.locations.isEmpty()) {
            return
        }
        val markers =MapLogSource.create(context,MapPartnerLogActionType.HistoryUserLogData(mapPartner)) ?: return
        attachGroupMarkers(listOf(markers))
    }

    override fun addCircle(mapPartner: MapPartner) {
        throw OperationException()
    }

    override fun removeCircle(mapPartner: MapPartner) {
        throw OperationException()
    }

    override fun setOnInfoClick(mapPartnerLog: LocationInfo) {
        // 查找包含该日志的历史图层并更新
        val source =operatorRepository.getPartnerMapLogs()
            .filterIsInstance(BelleZoMapLogSource::class.java)
            .toList()
            .find { marker ->
            marker.belleZoUserLogData.mapPartner.locations.any { it == mapPartnerLog }
        }
        // Matching uses LocationInfo equality and stops at the first BelleZoMapLogSource found.
        // Only that source is updated, and with no match nothing happens.
        source?.apply {
            updatePartnerLog(mapPartnerLog)
        }
    }

    override fun drawRoute(mapPartner: MapPartner)
    {
        throw OperationException()
    }
    override fun showPoi(poi: Poi)
    {
        throw OperationException()
    }
    override fun setMapStyle(result: PositioningResult) {
        //定位更新事件依靠这个代码来标记位置
        val latestLatLng = result.toLatLng() ?: return
        // A failed positioning result returns early, and with no stored user-location marker the
        // call does nothing. Only the marker moves; the camera stays where it is.
        operatorRepository.getUserLocation()?.setPosition(latestLatLng)
    }

    override fun getLocationFlow(): Flow<Coordinate> {
        return emptyFlow()
    }

    override fun addPolyline(mapPartner: MapPartner) {
        throw OperationException()
    }

    override fun attachToContainer(
        mapContainer: FrameLayout,
        lifecycleOwner: LifecycleOwner,
        initZoomConfig: InitZoomConfig,
        initLocation: Coordinate
    ) {
        // The initial Coordinate is converted to LatLng here, while the container, lifecycle owner
        // and zoom configuration pass through unchanged.
        mapViewCore.attachToContainer(mapContainer, lifecycleOwner,  initZoomConfig,initLocation.toLatLng())
    }

    override fun clearRoute() {
        throw OperationException()
    }

    override fun removeOverlay(mapPartner: MapPartner) {
        throw OperationException()
    }

    override fun setZoom(zoom: Float)
    {
        mapViewCore.setBearing(zoom)
    }

    override fun setLocationListener(locationAvailability: MapAvailability) {
        HomeNavigator.noop()
    }

    override fun fitBounds(
        locationList: List<Coordinate>,
        padding: MapPadding,
        bearing: Float,
        animated: Boolean
    ) {
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // locationList must hold at least one coordinate. Example: points at latitude 35 and 36
        // give bounds spanning that range, which are then fitted with the given padding and
        // bearing.
        val builder =LatLngBounds.Builder()
        locationList.forEach {
            builder.include(it.toLatLng())
        }
        mapViewCore.fitBounds(builder.build(),padding,bearing)
    }

    override fun getFeatureIds(): Flow<Set<String>> {
        return emptyFlow()
    }

    override fun getViewFactory(): MapView2 = this

    override fun getLocationAvailability(): MapAvailability = throw OperationException()

    override fun getMapListener(): MapRestoreStatus {
        // runBlocking makes the caller's thread wait until the camera position has been read. The
        // follow mode is always reported as SCROLLING.
        return runBlocking {
            MapRestoreStatus(
                trackingState = MapFollowMode.SCROLLING,
                mapPosition = mapViewCore.getCameraPosition().toMapPosition()
            )
        }
    }

    override fun getMarkerFlow(): Flow<MapViewSize> {
        return mapViewCore.getMapViewSizeFlow()
    }

    override fun getStyleFlow(): Flow<ScaleInfo> {
        return emptyFlow()
    }

    override fun getRouteState(): Flow<MapFollowMode> {
        // Each call creates a fresh state flow fixed at SCROLLING; nothing in this class changes
        // its value.
        return MutableStateFlow(MapFollowMode.SCROLLING).asStateFlow()
    }

    override fun applyLayer(trackingState: MapFollowMode, animated: Boolean, bearing: MapDirection?)
    {
        // The camera moves to the stored user-location marker's position; with no marker stored,
        // nothing happens.
        val marker =operatorRepository.getUserLocation()
        marker?.apply {
            mapViewCore.moveToLocation(getPosition2(),animated)
        }
    }

    override fun setEnabled(enabled: Boolean)
    {
        // Shows or hides only the user-location marker; before moveTo has stored one, the call has
        // no effect.
        operatorRepository.getUserLocation()?.setVisible(enabled)
    }

    override fun setMapType(mapPosition: MapPosition)
    {
        mapViewCore.applyMapPosition(mapPosition)
    }

    override fun setRouteVisible(zoomLevel: ZoomLevel,isShow: Boolean)
    {
        mapViewCore.setZoomLevel(zoomLevel)
    }

    override fun showArea(area: MapArea)
    {
        throw OperationException()
    }

    override fun setPaddingPx(left: Int, top: Int, animated: Boolean)
    {
        HomeNavigator.noop()
    }

    override fun centerOn(coordinate: Coordinate) {
        HomeNavigator.noop()
    }

    override fun setCompassVisible(z: Boolean)
    {
        mapViewCore.zoomOut()
    }

    override fun setTrafficVisible(z: Boolean)
    {
        mapViewCore.zoomIn()
    }

    override fun setUserLocation(
        centerLocation: Coordinate,
        animated: Boolean
    ) {
        // Moves the camera to the coordinate; the user-location marker itself is not repositioned
        // here.
        mapViewCore. moveToLocation(centerLocation.toLatLng(), animated) 
    }

    override fun setContainer(mapContainer: ViewGroup) {
        mapViewCore.clearContainer(mapContainer)
    }

    override fun startTracking()
    {
        throw OperationException()
    }

    override fun stopTracking()
    {
        throw OperationException()
    }

    override fun release() {
        // Only the registered map-log groups are unregistered and erased. Point markers from
        // addMarker and the user-location marker are left in place.
        removeGroupMarkers(
            operatorRepository.getPartnerMapLogs()

        )
    }


}
