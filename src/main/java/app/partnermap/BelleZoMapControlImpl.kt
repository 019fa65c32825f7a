/*
 * Drives the shared map for the BelleZo screen. Each call goes to the MapComponents controller or
 * returns one of its mapState flows, and address lookups go to PoiSearchClient. The class keeps no
 * state, so every call acts on whatever the controller currently shows. showLocations draws
 * markers first and may then move the camera. onLoaded and clearSelection both reset the
 * controller.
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

class BelleZoMapControlImpl @javax.inject.Inject constructor(
    private val mapOperator: MapComponents,
    private val poiSearchRepository: PoiSearchClient
) : BelleZoMapControl {

    override fun setVisible(enabled: Boolean) {
        if (enabled) mapOperator.controller.enableLocation() else mapOperator.controller.disableLocation()
    }

    /** The sheet's height is the map's bottom margin (MapController's suspend (Int, Boolean) member). */
    override suspend fun setBottomSheetHeight(height: Int) {
        mapOperator.controller.setZoomLevel(height, false)
    }

    override fun locationChanges(): Flow<Coordinate> {
        return mapOperator.mapState.center
    }

    override suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address> {
        // The search client's Result is returned as is, with failures passed through and not
        // retried here.
        return poiSearchRepository.findAddress(coordinate)
    }

    override fun mapMoved(): Flow<Unit> {
        return mapOperator.mapState.cameraEvents
    }

    override fun onLoaded() {
        mapOperator.controller.reset()
    }

    override fun moveCamera(position: Coordinate) {
        mapOperator.controller.moveTo(position)
    }

    override fun showLocations(
        belleZoDetail: BffHistoriesLocations,
        animated: Boolean
    ) {
        // An empty locations list returns before any controller call, so neither markers nor
        // camera change, even when animated is true.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.showLocationInfo(partnerInfo)

        // With animated true, the camera centers on the first converted location at
        // ZoomLevel(17.0F). With false, the markers appear and the view stays where it was.
        if (animated) {
            mapOperator.controller
                .setMapPosition(MapPosition(
                    centerLocation = partnerInfo.locations.first().coordinate,
                    zoom = ZoomLevel(ROUTE_DETAIL_ZOOM_FACTOR)
                ))
        }
    }

    /**
     * clearSelection delegates to the controller's reset, not to a camera move.
     */
    override fun clearSelection() {
        mapOperator.controller.reset()
    }

    companion object {
        private const val ROUTE_DETAIL_ZOOM_FACTOR = 17.0F
    }
}
