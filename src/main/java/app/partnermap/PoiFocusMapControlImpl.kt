/*
 * Adapts the POI focus screen to the shared map by forwarding to the MapComponents controller and
 * returning its mapState flows unchanged. Address lookups go to PoiSearchClient. The class keeps
 * no state. setMarkersVisible toggles the controller's location display. fitToPois and
 * restoreSelection both only reset the controller. focusPois draws markers for a history and may
 * recenter the camera.
 */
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

class PoiFocusMapControlImpl @javax.inject.Inject constructor(
    private val mapOperator: MapComponents,
    private val poiSearchRepository: PoiSearchClient
) : PoiFocusMapControl {

    override fun setMarkersVisible(visible: Boolean) {
        if (visible) mapOperator.controller.enableLocation() else mapOperator.controller.disableLocation()
    }

    /** The sheet's height is the map's bottom margin (MapController's suspend (Int, Boolean) member). */
    override suspend fun moveCameraToOffset(yOffsetPx: Int) {
        mapOperator.controller.setZoomLevel(yOffsetPx, false)
    }

    override fun coordinates(): Flow<Coordinate> {
        return mapOperator.mapState.center
    }

    override suspend fun resolveAddress(coordinate: Coordinate): Result<Poi.Address> {
        // The search client's Result is returned as is, failure included.
        return poiSearchRepository.findAddress(coordinate)
    }

    override fun refreshEvents(): Flow<Unit> {
        return mapOperator.mapState.cameraEvents
    }

    override fun fitToPois() {
        mapOperator.controller.reset()
    }

    override fun moveTo(coord: Coordinate) {
        mapOperator.controller.moveTo(coord)
    }

    override fun focusPois(
        list: BffHistoriesLocations,
        isCentered: Boolean
    ) {
        // An empty list returns before conversion, so nothing is drawn and the camera stays, even
        // when isCentered is true.
        if (list.locations.isEmpty()) {
            return
        }
        val partnerInfo = list.toPartnerInfo()
        mapOperator.controller.showLocationInfo(partnerInfo)

        // When isCentered is false, markers are drawn but the camera stays put. When it is true, the
        // camera jumps to the first location at zoom 17.
        if (isCentered) {
            // The center is the first entry of the converted partnerInfo, paired with
            // ZoomLevel(17.0F) from ROUTE_DETAIL_ZOOM_FACTOR.
            mapOperator.controller
                .setMapPosition(MapPosition(
                    centerLocation = partnerInfo.locations.first().coordinate,
                    zoom = ZoomLevel(ROUTE_DETAIL_ZOOM_FACTOR)
                ))
        }
    }

    override fun restoreSelection() {
        mapOperator.controller.reset()
    }

    /**
     * ROUTE_DETAIL_ZOOM_FACTOR is the fixed zoom, 17.0F, used each time focusPois recenters the
     * camera.
     */
    companion object {
        private const val ROUTE_DETAIL_ZOOM_FACTOR = 17.0F
    }
}
