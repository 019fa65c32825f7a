/*
 * Links the partner route map screen to the shared map. Calls go to the MapComponents controller,
 * the map center and camera events come back as its mapState flows unchanged, and address lookups
 * for a coordinate go to PoiSearchClient. The class keeps no state between calls. showLocations
 * draws markers before it may move the camera. clearLocations and showSummary both end in the
 * controller's reset.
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

class PartnerRouteMapControlImpl @javax.inject.Inject constructor(
    private val mapOperator: MapComponents,
    private val poiSearchRepository: PoiSearchClient
) : PartnerRouteMapControl {

    override fun setBottomSheetExpanded(enabled: Boolean) {
        if (enabled) mapOperator.controller.enableLocation() else mapOperator.controller.disableLocation()
    }

    /** The sheet's height is the map's bottom margin (MapController's suspend (Int, Boolean) member). */
    override suspend fun updateBottomSheetOffset(height: Int) {
        mapOperator.controller.setZoomLevel(height, false)
    }

    override fun locationChanges(): Flow<Coordinate> {
        return mapOperator.mapState.center
    }

    override suspend fun fetchLocationAddress(coordinate: Coordinate): Result<Poi.Address> {
        // The lookup's Result, success or failure, is returned as is; nothing is caught or retried
        // here.
        return poiSearchRepository.findAddress(coordinate)
    }

    override fun refreshEvents(): Flow<Unit> {
        return mapOperator.mapState.cameraEvents
    }

    override fun clearLocations() {
        mapOperator.controller.reset()
    }

    override fun moveToLocation(coordinate: Coordinate) {
        mapOperator.controller.moveTo(coordinate)
    }

    override fun showLocations(
        belleZoDetail: BffHistoriesLocations,
        isRebuild: Boolean
    ) {
        // Empty locations return at once, so neither markers nor camera change, even with
        // isRebuild true.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.showLocationInfo(partnerInfo)

        // With isRebuild true, the camera jumps to the first converted location at zoom 17.
        // Otherwise markers appear with the current view kept.
        if (isRebuild) {
            // The center comes from the converted partnerInfo, not from the raw history, so it is
            // whatever toPartnerInfo puts first in its locations.
            mapOperator.controller
                .setMapPosition(MapPosition(
                    centerLocation = partnerInfo.locations.first().coordinate,
                    zoom = ZoomLevel(ROUTE_DETAIL_ZOOM_FACTOR)
                ))
        }
    }

    override fun showSummary() {
        mapOperator.controller.reset()
    }

    companion object {
        private const val ROUTE_DETAIL_ZOOM_FACTOR = 17.0F
    }
}
