package app.partnermap

import app.location2.MapComponents
import app.map.ZoomLevel
import app.partnerinfo.toPartnerInfo
import app.partnership.BffHistoriesLocations
import app.poi.search.PoiSearchClient
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPosition
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow

/**
 * Stop map control: draws history entries as stop markers rather than history markers, plus
 * reverse geocoding through PoiSearchClient.
 */
class PartnerStopMapControlImpl(
    private val mapOperator: MapComponents,
    private val poiSearchRepository: PoiSearchClient
) : PartnerStopMapControl {

    override fun setLocationTracking(enabled: Boolean) {
        mapOperator.controller.setLocationTracking(enabled)
    }

    override suspend fun zoomTo(zoom: Int, animated: Boolean) {
        mapOperator.controller.zoomTo(zoom, animated)
    }

    override fun observeCenter(): Flow<Coordinate> {
        return mapOperator.mapState.centerFlow
    }

    override suspend fun reverseGeocode(coordinate: Coordinate): Result<Poi.Address> {
        return poiSearchRepository.findAddress(coordinate)
    }

    override fun observeCameraIdle(): Flow<Unit> {
        return mapOperator.mapState.cameraIdleFlow
    }

    override fun clearSelection() {
        mapOperator.controller.clearSelection()
    }

    override fun moveToLocation(coordinate: Coordinate) {
        mapOperator.controller.moveToLocation(coordinate)
    }

    override fun showBelleZo(
        belleZoDetail: BffHistoriesLocations,
        animated: Boolean
    ) {
        // Empty input returns before showStopMarkers, so no stops are drawn and the camera is not
        // moved.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.showStopMarkers(history = partnerInfo)

        // With animated true, the camera centers on the first converted location at zoom 17.
        // first() throws if that converted list is empty.
        if (animated) {
            mapOperator.controller
                .setPosition(
                    MapPosition(
                        centerLocation = partnerInfo.locations.first().location,
                        zoom = ZoomLevel(ROUTE_DETAIL_ZOOM_FACTOR)
                    )
                )
        }
    }

    /**
     * Stops are hidden first and then markers are cleared, so both layers drawn by
     * showBelleZo are removed.
     */
    override fun resetView() {
        mapOperator.controller.hideStops()
        mapOperator.controller.clearMarkers()
    }

    companion object {
        /**
         * A Float wrapped in ZoomLevel, separate from the Int zoom taken by zoomTo.
         */
        private const val ROUTE_DETAIL_ZOOM_FACTOR = 17.0F
    }
}
