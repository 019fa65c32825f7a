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
 * History map control that draws history markers and can center on the first entry. It also offers
 * reverse geocoding through PoiSearchClient.
 */
class BelleZoMapControlImpl(
    private val mapOperator: MapComponents,
    private val poiSearchRepository: PoiSearchClient
) : BelleZoMapControl {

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
        // Empty input returns before anything is drawn, and the camera is left as it was.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.showHistoryMarkers(history = partnerInfo)

        // Only the animated path moves the camera: it goes to the first converted location at zoom
        // 17. first() throws if that converted list is empty.
        if (animated) {
            mapOperator.controller
                .setPosition(MapPosition(
                    centerLocation = partnerInfo.locations.first().location,
                    zoom = ZoomLevel(ROUTE_DETAIL_ZOOM_FACTOR)
                ))
        }
    }

    /**
     * resetView delegates to resetSelection, not to a camera reset.
     */
    override fun resetView() {
        mapOperator.controller.resetSelection()
    }

    companion object {
        /**
         * A fixed close-up level used only when centering on the first history entry.
         */
        private const val ROUTE_DETAIL_ZOOM_FACTOR = 17.0F
    }
}
