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
 * POI-focus map control: history markers, selection, and reverse geocoding through
 * PoiSearchClient.
 */
class PoiFocusMapControlImpl(
    private val mapOperator: MapComponents,
    private val poiSearchRepository: PoiSearchClient
) : PoiFocusMapControl {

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
        // An empty history returns early, so no markers are drawn and first() below is not reached
        // for that input.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.showHistoryMarkers(history = partnerInfo)

        // When animated is false, markers are drawn but the camera stays put. When it is true, the
        // camera jumps to the first location at zoom 17.
        if (animated) {
            mapOperator.controller
                .setPosition(MapPosition(
                    centerLocation = partnerInfo.locations.first().location,
                    zoom = ZoomLevel(ROUTE_DETAIL_ZOOM_FACTOR)
                ))
        }
    }

    /**
     * This resets only the selection; it does not move the camera.
     */
    override fun resetView() {
        mapOperator.controller.resetSelection()
    }

    companion object {
        /**
         * A Float wrapped in ZoomLevel, unlike the Int taken by zoomTo.
         */
        private const val ROUTE_DETAIL_ZOOM_FACTOR = 17.0F
    }
}
