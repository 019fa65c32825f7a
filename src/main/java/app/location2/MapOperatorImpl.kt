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
import map.view.MapHost

// Forwards map commands and state queries to the current map provider.
internal class MapOperatorImpl(
    private val mapConverterFactory: MapHost
) : MapComponents, MapController, MapState {

    override val controller: MapController
        get() = this

    override val mapState: MapState
        get() = this

    /**
     * Suspends until the view-size flow emits, then uses only that first size. The offset is the
     * overlay height as a whole percentage of the view height, truncated by Int division: 200 *
     * 100 / 800 = 25. A view height of 0 throws ArithmeticException.
     */
    override suspend fun setCenterOffsetFromBottomMargin(overlayHeightDp: Int, isLandscape: Boolean) {
        val viewWidth = getLocationFlow().first()
        val overlayHeightPx = (overlayHeightDp * 100) / viewWidth.height
        // The value is negated so a bottom overlay shifts the center the opposite way from a top
        // overlay.
        setCenterOffset(0, -overlayHeightPx, isLandscape)
    }

    /**
     * Same percentage rule as the bottom-margin variant, but the offset stays positive.
     */
    override suspend fun setCenterOffsetFromTopMargin(overlayHeightDp: Int, isLandscape: Boolean) {
        val viewWidth = getLocationFlow().first()
        val overlayHeightPx = (overlayHeightDp * 100) / viewWidth.height
        setCenterOffset(0, overlayHeightPx, isLandscape)
    }

    override fun addCameraIdleListener(mapPartnerLog: LocationInfo) {
        mapConverterFactory.mapProviders.controller.addCameraIdleListener(mapPartnerLog)
    }

    override fun removeCameraMoveListener(mapPartnerLog: LocationInfo) {
        mapConverterFactory.mapProviders.controller.removeCameraMoveListener(mapPartnerLog)
    }

    override fun addCameraMoveListener(mapPartnerLog: LocationInfo) {
        mapConverterFactory.mapProviders.controller.addCameraMoveListener(mapPartnerLog)
    }

    override fun setMapListener(mapRestoreStatus: MapRestoreStatus) {
        mapConverterFactory.mapProviders.controller.setMapListener(mapRestoreStatus)
    }

    override fun release() {
        mapConverterFactory.mapProviders.controller.release()
    }

    override fun attach(mapContainer: ViewGroup) {
        mapConverterFactory.mapProviders.controller.attach(mapContainer)
    }

    override fun clearMarkers() {
        mapConverterFactory.mapProviders.controller.clearMarkers()
    }

    override fun initialize(mapContainer: FrameLayout, lifecycleOwner: LifecycleOwner, initLocation: Coordinate) {
        mapConverterFactory.mapProviders.controller.initialize(
            mapContainer,
            lifecycleOwner,
            InitZoomConfig(),
            initLocation
        )
    }

    override fun removeRouteListener(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.controller.removeRouteListener(mapPartner)
    }

    override fun addMarkerListener(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.controller.addMarkerListener(mapPartner)
    }

    override fun addRouteListener(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.controller.addRouteListener(mapPartner)
    }

    override fun addLocationListener(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.controller.addLocationListener(mapPartner)
    }

    override fun showArea(area: MapArea) {
        mapConverterFactory.mapProviders.controller.showArea(area)
    }

    override fun showMarkers(zoomLevel: ZoomLevel, isFullyZoomedOut: Boolean) {
        mapConverterFactory.mapProviders.controller.showMarkers(zoomLevel, isFullyZoomedOut)
    }

    override fun removeMarkerListener(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.controller.removeMarkerListener(mapPartner)
    }

    override fun enableLocation() {
        mapConverterFactory.mapProviders.controller.enableLocation()
    }

    override fun removeLocationListener(mapPartner: MapPartner) {
        mapConverterFactory.mapProviders.controller.removeLocationListener(mapPartner)
    }

    override fun moveTo(coordinate: Coordinate) {
        mapConverterFactory.mapProviders.controller.moveTo(coordinate)
    }

    /**
     * Only the map direction is reset, to MapDirection.default(). Position and zoom stay as they
     * are.
     */
    override fun reset() {
        mapConverterFactory.mapProviders.controller.setDirection(MapDirection.default())
    }

    override fun refreshMap() {
        mapConverterFactory.mapProviders.controller.refresh()
    }

    /**
     * This is the one call made on the host itself rather than on the current provider's
     * controller.
     */
    override fun bind(operatorMode: MapMode) {
        mapConverterFactory.bind(operatorMode)
    }

    override fun moveToWithZoom(location: Coordinate, zoom: Float, padding: MapPadding, isLandscape: Boolean) {
        // fitBounds passes the same 17.0f in this position.
        mapConverterFactory.mapProviders.controller.moveToWithZoomPadded(
            location,
            zoom,
            padding,
            17.0f,
            isLandscape
        )
    }

    override fun setStyle(mapPosition: MapPosition) {
        mapConverterFactory.mapProviders.controller.setStyle(mapPosition)
    }

    override fun pause() {
        mapConverterFactory.mapProviders.controller.pause()
    }

    override fun resume() {
        mapConverterFactory.mapProviders.controller.resume()
    }

    // Maps the positioning outcome to the map's location availability.
    override fun updatePositioningResult(positioningResult: PositioningResult) {
        val result = positioningResult.result
        if (result is Result.Success) {
            mapConverterFactory.mapProviders.controller.setAvailability(MapAvailability.AVAILABLE)
            mapConverterFactory.mapProviders.controller.setPositioningResult(positioningResult)
        } else if (result is Result.Failure) {
            val exception = result.exception as? LocationException ?: return
            val availability = when (exception.reason) {
                PermissionRequiredError -> MapAvailability.PERMISSION_REQUIRED
                SettingRequiredError -> MapAvailability.SETTING_REQUIRED
                else -> MapAvailability.UNAVAILABLE
            }
            mapConverterFactory.mapProviders.controller.setAvailability(availability)
        }
    }

    override fun setCompassVisible(visible: Boolean) {
        mapConverterFactory.mapProviders.controller.setCompassVisible(visible)
    }

    override fun setCenter(initLocation: Coordinate) {
        mapConverterFactory.mapProviders.controller.setCenter(initLocation)
    }

    override fun animateToRoute(
        mapPartner: MapPartner,
        showMarkers: Boolean,
        mapPadding: MapPadding
    ) {
        // The partner is shown even when showMarkers is false. Only the camera fit depends on the
        // flag.
        mapConverterFactory.mapProviders.controller.showPartner(mapPartner)
        if (showMarkers) {
            // The fit always has map2DEnabled false. A partner with no locations passes an empty
            // list.
            fitBounds(mapPartner.locations.map { it.coordinate }, mapPadding, false)
        }
    }

    override fun fitBounds(locationList: List<Coordinate>, padding: MapPadding, map2DEnabled: Boolean) {
        mapConverterFactory.mapProviders.controller.fitBounds(locationList, padding, 17.0f, map2DEnabled)
    }

    override fun showRoute(mapPartner: MapPartner, includeMarkers: Boolean, mapPadding: MapPadding) {
        // Unlike animateToRoute, this uses setPartner rather than showPartner. The bounds fit is
        // the same.
        mapConverterFactory.mapProviders.controller.setPartner(mapPartner)
        if (includeMarkers) {
            fitBounds(mapPartner.locations.map { it.coordinate }, mapPadding, false)
        }
    }

    override fun applyCameraState(trackingState: MapFollowMode, shouldBeAvailable: Boolean, center: MapDirection?) {
        mapConverterFactory.mapProviders.controller.applyCameraState(trackingState, shouldBeAvailable, center)
    }

    override fun setUserLocation(location: Coordinate, animated: Boolean) {
        mapConverterFactory.mapProviders.controller.setUserLocation(location, animated)
    }

    /**
     * Equivalent to setUserLocation(location, animated = true).
     */
    override fun setUserLocationAnimated(location: Coordinate) {
        mapConverterFactory.mapProviders.controller.setUserLocation(location, true)
    }

    override fun setNightMode(enable: Boolean) {
        mapConverterFactory.mapProviders.controller.setNightMode(enable)
    }

    override val locationAvailability: MapAvailability
        get() = mapConverterFactory.mapProviders.mapState
            .locationAvailability

    override fun observeCenter(): Flow<Coordinate?> {
        return mapConverterFactory.mapProviders.mapState
            .observeCenter()
    }


    override val mapRestoreStatusSettings: MapRestoreStatus
        get() = mapConverterFactory.mapProviders.mapState
            .settings

    override fun showPoi(poi: Poi) {
        mapConverterFactory.mapProviders.controller.showPoi(poi)
    }

    override fun setInteractive(enabled: Boolean) {
        mapConverterFactory.mapProviders.controller.setInteractive(enabled)
    }

    override fun observeLayers(): Flow<MapFollowMode?> =
        mapConverterFactory.mapProviders.mapState
            .observeLayers()

    override fun observeOverlays(): Flow<ScaleInfo?> =
        mapConverterFactory.mapProviders.mapState
            .observeOverlays()

    override fun observeIdle(): Flow<Unit> =
        mapConverterFactory.mapProviders.mapState
            .observeIdle()

    override fun observeMarkers(): Flow<ZoomStatus> =
        mapConverterFactory.mapProviders.mapState
            .observeMarkers()

    override fun observeTarget(): Flow<Coordinate?> =
        mapConverterFactory.mapProviders.mapState
            .observeTarget()

    override fun observeKeys(): Flow<Set<String>> =
        mapConverterFactory.mapProviders.mapState
            .observeKeys()

    override val currentCenter: Coordinate
        get() = mapConverterFactory.mapProviders.mapState
            .currentCenter

    /**
     * A cold flow. Each collect subscribes to the position flow again, and positions without a
     * direction are emitted as MapDirection.default().
     */
    class DirectionFlow(private val flow: Flow<MapPosition>) : Flow<MapDirection> {

        class DirectionFlowCollector(private val flowCollector: FlowCollector<MapDirection>) :
            FlowCollector<MapPosition> {
            override suspend fun emit(value: MapPosition) {
                // A null direction never reaches collectors. It is replaced by the default value.
                flowCollector.emit(value.direction ?: MapDirection.default())
            }
        }

        override suspend fun collect(collector: FlowCollector<MapDirection>) {
            flow.collect(DirectionFlowCollector(collector))
        }

    }

    /**
     * Consecutive equal directions are dropped. A null direction next to an explicit default
     * therefore emits only once.
     */
    override fun mapDirectionFlow(): Flow<MapDirection> = DirectionFlow(
        mapConverterFactory.mapProviders.mapState.observePosition()
    ).distinctUntilChanged()

    /**
     * Returns the view-size flow, which the margin-offset methods read with first().
     */
    fun getLocationFlow(): Flow<MapViewSize> =
        mapConverterFactory.mapProviders.mapState
            .observeViewSize()

    /**
     * Offsets go to the provider unchanged, with no conversion or bounds check.
     */
    fun setCenterOffset(offsetX: Int, offsetY: Int, isLandscape: Boolean) {
        mapConverterFactory.mapProviders.controller.setCenterOffset(offsetX, offsetY, isLandscape)
    }

    companion object

}
