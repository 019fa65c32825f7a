/*
 * Adapts one map host to several map-facing interfaces. The same instance is returned as
 * controller and as state, and it also serves the widget use case. Commands go to the host's view
 * factory, and queries read flows or values from its state source. mapProviders is read afresh on
 * every call rather than held, so each call reaches whatever the host exposes at that moment,
 * including after setMapType calls bind. The widget methods at the end are built from this class's
 * own members, such as zoom steps computed from the restore status.
 */
package app.location2

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.bff.MapMode
import app.location5.LocationException
import app.location5.PermissionRequiredError
import app.location5.PositioningResult
import app.location5.SettingRequiredError
import app.map.MapDirection
import app.map.ZoomLevel
import app.partner.LocationInfo
import app.partner.MapPartner
import app.result.Result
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import map.view.MapHost
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import usecase.MapWidgetUseCase

// Forwards map commands and state queries to the current map provider.
internal class MapOperatorImpl(
    private val mapConverterFactory: MapHost
) : MapComponents, MapController, MapState, MapWidgetUseCase {

    /**
     * Returns this same object, so the controller and the state views share one host.
     */
    override fun getController(): MapController = this

    override fun getMapState(): MapState = this

    /**
     * Suspends until the map has been laid out (a view size with a height), then uses that size. The
     * offset is the overlay height as a whole percentage of the view height, truncated by Int
     * division: 200 * 100 / 800 = 25.
     */
    override suspend fun setZoomLevel(overlayHeightDp: Int, isLandscape: Boolean) {
        // first suspends until the size flow emits a height above zero and then stops collecting;
        // if no such size ever arrives, the call never returns. The wait also keeps the division
        // on the next line from dividing by zero.
        val viewWidth = getLocationFlow().first { it.height > 0 }
        val overlayHeightPx = (overlayHeightDp * 100) / viewWidth.height
        // The offset goes in as a negative Y with zero X, so the example above becomes
        // setCenterOffset(0, -25, isLandscape).
        setCenterOffset(0, -overlayHeightPx, isLandscape)
    }

    /**
     * Uses the same wait and truncated percentage as setZoomLevel, but passes the offset as a
     * positive Y: 200 over a height of 800 gives +25.
     */
    override suspend fun setBearing(overlayHeightDp: Int, isLandscape: Boolean) {
        val viewWidth = getLocationFlow().first { it.height > 0 }
        val overlayHeightPx = (overlayHeightDp * 100) / viewWidth.height
        setCenterOffset(0, overlayHeightPx, isLandscape)
    }

    /**
     * Hands the info unchanged to the view factory's setOnInfoClick; nothing else is updated here.
     */
    override fun addPartner(mapPartnerLog: LocationInfo) {
        mapConverterFactory.mapProviders.viewFactory.setOnInfoClick(mapPartnerLog)
    }

    override fun removePartner(mapPartnerLog: LocationInfo) {
        mapConverterFactory.mapProviders.viewFactory.setOnMapClick(mapPartnerLog)
    }

    override fun updatePartner(mapPartnerLog: LocationInfo) {
        mapConverterFactory.mapProviders.viewFactory.setOnMarkerClick(mapPartnerLog)
    }

    override fun applyRestoreStatus(mapRestoreStatus: MapRestoreStatus) {
        mapConverterFactory.mapProviders.viewFactory.setOnCameraMove(mapRestoreStatus)
    }

    override fun release() {
        mapConverterFactory.mapProviders.viewFactory.release()
    }

    override fun attach(mapContainer: ViewGroup) {
        mapConverterFactory.mapProviders.viewFactory.setContainer(mapContainer)
    }

    override fun clearMarkers() {
        mapConverterFactory.mapProviders.viewFactory.clear()
    }

    /**
     * Attaches the provider's view to the container with a new default InitZoomConfig on each
     * call, starting at initLocation.
     */
    override fun initialize(mapContainer: FrameLayout, lifecycleOwner: LifecycleOwner, initLocation: Coordinate) {
        mapConverterFactory.mapProviders.viewFactory.attachToContainer(
            mapContainer,
            lifecycleOwner,
            InitZoomConfig(),
            initLocation
        )
    }

    override fun selectLocationInfo(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.viewFactory.removeOverlay(mapPartner)
    }

    override fun showLocationInfo(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.viewFactory.addMarker(mapPartner)
    }

    override fun updateLocationInfo(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.viewFactory.drawRoute(mapPartner)
    }

    override fun addLocationInfo(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.viewFactory.addCircle(mapPartner)
    }

    override fun showArea(area: MapArea) {
        mapConverterFactory.mapProviders.viewFactory.showArea(area)
    }

    fun showMarkers(zoomLevel: ZoomLevel, isFullyZoomedOut: Boolean) {
        mapConverterFactory.mapProviders.viewFactory.setRouteVisible(zoomLevel, isFullyZoomedOut)
    }

    override fun hideLocationInfo(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.viewFactory.removeMarker(mapPartner)
    }

    override fun enableLocation() {
        mapConverterFactory.mapProviders.viewFactory.startTracking()
    }

    override fun removeLocationInfo(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.viewFactory.removeCircle(mapPartner)
    }

    override fun moveTo(coordinate: Coordinate) {
        mapConverterFactory.mapProviders.viewFactory.moveTo(coordinate)
    }

    /**
     * Sets the view factory zoom to the value of MapDirection.default(); changeNorthUp below
     * reuses this.
     */
    override fun reset() {
        mapConverterFactory.mapProviders.viewFactory.setZoom(MapDirection.default().value)
    }

    override fun setDirection(direction: MapDirection, animate: Boolean) {
        mapConverterFactory.mapProviders.viewFactory.setZoom(direction.value)
    }

    override fun disableLocation() {
        mapConverterFactory.mapProviders.viewFactory.stopTracking()
    }

    /**
     * Rebinds the host for the given mode; the other methods reach the provider through
     * mapProviders on each use.
     */
    override fun setMapType(operatorMode: MapMode) {
        mapConverterFactory.bind(operatorMode)
    }

    /**
     * Animates to the location with the caller's zoom and padding, plus the fixed 17.0f that
     * fitBounds also passes.
     */
    override fun moveToWithZoom(location: Coordinate, zoom: Float, padding: MapPadding, isLandscape: Boolean) {
        mapConverterFactory.mapProviders.viewFactory.animateTo(
            location,
            zoom,
            padding,
            17.0f,
            isLandscape
        )
    }

    override fun setMapPosition(mapPosition: MapPosition) {
        mapConverterFactory.mapProviders.viewFactory.setMapType(mapPosition)
    }

    override fun pause() {
        mapConverterFactory.mapProviders.viewFactory.clearRoute()
    }

    override fun resume() {
        mapConverterFactory.mapProviders.viewFactory.zoomIn()
    }

    // Maps the positioning outcome to the map's location availability.
    override fun setPositioningResult(positioningResult: PositioningResult) {
        // Only Success and Failure are handled; any other result leaves the map untouched.
        val result = positioningResult.locationResult
        if (result is Result.Success) {
            // On success, availability is set to AVAILABLE before the whole positioning result is
            // handed to setMapStyle.
            mapConverterFactory.mapProviders.viewFactory.setLocationListener(MapAvailability.AVAILABLE)
            mapConverterFactory.mapProviders.viewFactory.setMapStyle(positioningResult)
        } else if (result is Result.Failure) {
            // A failure whose exception is not a LocationException returns without setting any
            // availability.
            val exception = result.exception as? LocationException ?: return
            // Example: reason SettingRequiredError gives SETTING_REQUIRED, and any reason other
            // than the two named ones gives UNAVAILABLE.
            val availability = when (exception.reason) {
                PermissionRequiredError -> MapAvailability.PERMISSION_REQUIRED
                SettingRequiredError -> MapAvailability.SETTING_REQUIRED
                else -> MapAvailability.UNAVAILABLE
            }
            mapConverterFactory.mapProviders.viewFactory.setLocationListener(availability)
        }
    }

    override fun setCompassVisible(visible: Boolean) {
        mapConverterFactory.mapProviders.viewFactory.setCompassVisible(visible)
    }

    override fun setCenter(initLocation: Coordinate) {
        mapConverterFactory.mapProviders.viewFactory.centerOn(initLocation)
    }

    override fun focusLocationInfo(
        mapPartner: MapPartner,
        showMarkers: Boolean,
        mapPadding: MapPadding
    ) {
        // The polygon is added whatever showMarkers is. The camera fit to the partner's location
        // coordinates happens only when showMarkers is true, and always with map2DEnabled false.
        mapConverterFactory.mapProviders.viewFactory.addPolygon(mapPartner)
        if (showMarkers) {
            fitBounds(mapPartner.locations.map { it.coordinate }, mapPadding, false)
        }
    }

    override fun fitBounds(locationList: List<Coordinate>, padding: MapPadding, map2DEnabled: Boolean) {
        // Passes the list, padding and flag through with the same fixed 17.0f as moveToWithZoom;
        // an empty list is passed on as it is.
        mapConverterFactory.mapProviders.viewFactory.fitBounds(locationList, padding, 17.0f, map2DEnabled)
    }

    override fun fitLocationInfo(mapPartner: MapPartner, includeMarkers: Boolean, mapPadding: MapPadding) {
        // Unlike focusLocationInfo, this uses addPolyline rather than addPolygon. The bounds fit is
        // the same.
        mapConverterFactory.mapProviders.viewFactory.addPolyline(mapPartner)
        if (includeMarkers) {
            fitBounds(mapPartner.locations.map { it.coordinate }, mapPadding, false)
        }
    }

    override fun setFollowMode(trackingState: MapFollowMode, shouldBeAvailable: Boolean, center: MapDirection?) {
        mapConverterFactory.mapProviders.viewFactory.applyLayer(trackingState, shouldBeAvailable, center)
    }

    override fun setUserLocation(location: Coordinate, animated: Boolean) {
        mapConverterFactory.mapProviders.viewFactory.setUserLocation(location, animated)
    }

    /**
     * Same as setUserLocation, with animated always true.
     */
    override fun showMarker(location: Coordinate) {
        mapConverterFactory.mapProviders.viewFactory.setUserLocation(location, true)
    }

    override fun setNightMode(enable: Boolean) {
        mapConverterFactory.mapProviders.viewFactory.setTrafficVisible(enable)
    }

    /**
     * Read synchronously from the state source, unlike the flow getters below.
     */
    override fun getLocationAvailability(): MapAvailability =
        mapConverterFactory.mapProviders.stateSource
            .locationAvailability

    override fun getCenter(): Flow<Coordinate?> {
        return mapConverterFactory.mapProviders.stateSource
            .currentLocation
    }


    override fun getRestoreStatus(): MapRestoreStatus =
        mapConverterFactory.mapProviders.stateSource
            .mapListener

    override fun showPoi(poi: Poi) {
        mapConverterFactory.mapProviders.viewFactory.showPoi(poi)
    }

    override fun setInteractive(enabled: Boolean) {
        mapConverterFactory.mapProviders.viewFactory.setEnabled(enabled)
    }

    override fun getFollowMode(): Flow<MapFollowMode?> =
        mapConverterFactory.mapProviders.stateSource
            .routeState

    override fun getScaleInfo(): Flow<ScaleInfo?> =
        mapConverterFactory.mapProviders.stateSource
            .styleFlow

    override fun getCameraEvents(): Flow<Unit> =
        mapConverterFactory.mapProviders.stateSource
            .permissionFlow

    override fun getZoomStatus(): Flow<ZoomStatus> =
        mapConverterFactory.mapProviders.stateSource
            .routeEvents

    override fun getLocationUpdates(): Flow<Coordinate?> =
        mapConverterFactory.mapProviders.stateSource
            .locationFlow

    override fun getSelection(): Flow<Set<String>> =
        mapConverterFactory.mapProviders.stateSource
            .featureIds

    /**
     * Drops camera events whose zoom is null, so subscribers see only positions that carry a zoom.
     */
    override fun getZoomLevel(): Flow<ZoomLevel> =
        mapConverterFactory.mapProviders.stateSource.cameraEvents.mapNotNull { it.zoom }

    /**
     * A non-null value read at call time; moveToCurrentLocation relies on it.
     */
    override fun getLastLocation(): Coordinate =
        mapConverterFactory.mapProviders.stateSource
            .center

    /**
     * A cold Flow that maps each MapPosition to its direction and substitutes
     * MapDirection.default() when the direction is null. It collects the source only when it is
     * collected itself, and it emits in the collector's coroutine.
     */
    class DirectionFlow(private val flow: Flow<MapPosition>) : Flow<MapDirection> {

        class DirectionFlowCollector(private val flowCollector: FlowCollector<MapDirection>) :
            FlowCollector<MapPosition> {
            override suspend fun emit(value: MapPosition) {
                flowCollector.emit(value.direction ?: MapDirection.default())
            }
        }

        override suspend fun collect(collector: FlowCollector<MapDirection>) {
            flow.collect(DirectionFlowCollector(collector))
        }

    }

    /**
     * distinctUntilChanged drops consecutive equal directions. For example, positions with
     * directions null, null and then a different value emit the default once and then that value.
     */
    fun mapDirectionFlow(): Flow<MapDirection> = DirectionFlow(
        mapConverterFactory.mapProviders.stateSource.cameraEvents
    ).distinctUntilChanged()

    /**
     * Emits the map view size; setZoomLevel and setBearing wait on it for a nonzero height.
     */
    fun getLocationFlow(): Flow<MapViewSize> =
        mapConverterFactory.mapProviders.stateSource
            .markerFlow

    /**
     * Passes the pixel offsets and orientation straight to setPaddingPx.
     */
    fun setCenterOffset(offsetX: Int, offsetY: Int, isLandscape: Boolean) {
        mapConverterFactory.mapProviders.viewFactory.setPaddingPx(offsetX, offsetY, isLandscape)
    }

    // The map widgets' port (MapWidgetUseCase) over this operator's own members.
    override fun zoomStatusFlow(): Flow<ZoomStatus> = getZoomStatus()

    /**
     * Steps the zoom up by one level; zoomOut steps by -1.
     */
    override fun zoomIn(animate: Boolean) = zoomBy(1f, animate)

    override fun zoomOut(animate: Boolean) = zoomBy(-1f, animate)

    /** One level from the map's current zoom (as its restore status reads it). */
    private fun zoomBy(levels: Float, animate: Boolean) {
        // With no zoom in the restore status, the call does nothing. Example: a zoom of 14 gives
        // ZoomLevel.of(15) for zoomIn and ZoomLevel.of(13) for zoomOut, handed to showMarkers
        // together with animate.
        val zoom = getRestoreStatus().mapPosition.zoom ?: return
        showMarkers(ZoomLevel.of(zoom.value + levels), animate)
    }

    override fun observeMapDirection(): Flow<MapDirection> = mapDirectionFlow()

    override suspend fun changeNorthUp() = reset()

    /**
     * Null follow modes from getFollowMode are filtered out.
     */
    override fun followModeFlow(): Flow<MapFollowMode> = getFollowMode().filterNotNull()

    /**
     * Always passes true for shouldBeAvailable.
     */
    override fun changeFollowMode(mode: MapFollowMode, direction: MapDirection?) = setFollowMode(mode, true, direction)

    /**
     * Reads the last location once and then moves. Both calls are non-suspending, so nothing here
     * suspends.
     */
    override suspend fun moveToCurrentLocation() = moveTo(getLastLocation())

    /**
     * Drops null scale info.
     */
    override fun scaleInfoFlow(): Flow<ScaleInfo> = getScaleInfo().filterNotNull()

    /** The copyright notices of the map data shown (the map's selection of data folders). */
    override fun copyrightFlow(): Flow<List<String>> = getSelection().map { it.toList() }

    companion object

}
