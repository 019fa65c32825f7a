/*
 * Drives the shared map for the partner stop screen. It delegates to the MapComponents controller,
 * exposes its mapState flows as they are, and hands address lookups to PoiSearchClient. No state
 * is held in the class. addressFlow returns the camera event flow and coordinateFlow returns the
 * map center, while fetchAddress is the separate suspend call for addresses. showPartnerLocations
 * draws markers and may recenter, clearSelection resets the controller, and expandSheet clears
 * markers.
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

class PartnerStopMapControlImpl @javax.inject.Inject constructor(
    private val mapOperator: MapComponents,
    private val poiSearchRepository: PoiSearchClient
) : PartnerStopMapControl {

    override fun setVisible(visible: Boolean) {
        if (visible) mapOperator.controller.enableLocation() else mapOperator.controller.disableLocation()
    }

    /** The sheet's height is the map's bottom margin (MapController's suspend (Int, Boolean) member). */
    override suspend fun setBottomSheetHeight(height: Int) {
        mapOperator.controller.setZoomLevel(height, false)
    }

    override fun coordinateFlow(): Flow<Coordinate> {
        return mapOperator.mapState.center
    }

    override suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address> {
        return poiSearchRepository.findAddress(coordinate)
    }

    override fun addressFlow(): Flow<Unit> {
        return mapOperator.mapState.cameraEvents
    }

    override fun clearSelection() {
        mapOperator.controller.reset()
    }

    override fun selectCoordinate(coordinate: Coordinate) {
        mapOperator.controller.moveTo(coordinate)
    }

    override fun showPartnerLocations(
        belleZoDetail: BffHistoriesLocations,
        animated: Boolean
    ) {
        // An empty history ends the call before conversion, so even with animated true no markers
        // are drawn and the camera stays put.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.showLocationInfo(partnerInfo)

        // If animated is true, the camera centers on the first converted location at
        // ZoomLevel(17.0F). If it is false, only the markers change.
        if (animated) {
            mapOperator.controller
                .setMapPosition(
                    MapPosition(
                        centerLocation = partnerInfo.locations.first().coordinate,
                        zoom = ZoomLevel(ROUTE_DETAIL_ZOOM_FACTOR)
                    )
                )
        }
    }

    /**
     * With the sheet expanded the stops drawn by showPartnerLocations are cleared; hiding the sheet
     * draws them again.
     */
    override fun expandSheet() {
        // Only the controller's clearMarkers runs here; this method makes no reset call and no
        // camera call.
        mapOperator.controller.clearMarkers()
    }

    companion object {
        private const val ROUTE_DETAIL_ZOOM_FACTOR = 17.0F
    }
}
