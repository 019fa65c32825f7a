/*
 * Connects the POI partner screen to the shared map. Commands go to the MapComponents controller,
 * the map center and camera events are exposed as property getters over its mapState, and address
 * lookups go to PoiSearchClient. No state is stored here, and each getter reads mapState on every
 * access. moveToPartner moves the camera to a location's coord, while selectPartner converts it
 * with toLocation for updatePartner.
 */
package app.partnermap

import app.location2.MapComponents
import app.partnerinfo.toLocation
import app.partnerinfo.toPartnerInfo
import app.partnership.BffHistoriesLocations
import app.poi.search.PoiSearchClient
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow

class PoiPartnerMapControlImpl @javax.inject.Inject constructor(
    private val mapOperator: MapComponents,
    private val poiSearchRepository: PoiSearchClient
) : PoiPartnerMapControl {

    override fun setMarkersVisible(enabled: Boolean) {
        if (enabled) mapOperator.controller.enableLocation() else mapOperator.controller.disableLocation()
    }

    /** The sheet's height is the map's bottom margin (MapController's suspend (Int, Boolean) member). */
    override suspend fun setBottomPadding(paddingPx: Int) {
        mapOperator.controller.setZoomLevel(paddingPx, false)
    }

    override val coordinatesFlow: Flow<Coordinate>
        get() = mapOperator.mapState.center

    override suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address> {
        // The lookup's Result is returned as is, failures included.
        return poiSearchRepository.findAddress(coordinate)
    }

    override val refreshFlow: Flow<Unit>
        get() = mapOperator.mapState.cameraEvents

    override fun moveToPartner(partnerLocation: BffLocation) {
        mapOperator.controller.moveTo(partnerLocation.coord)
    }

    /**
     * Unlike showLocations, this passes even an empty history on to showLocationInfo.
     */
    override fun updateMarkers(belleZoDetail: BffHistoriesLocations) {
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.showLocationInfo(partnerInfo)
    }

    override fun showLocations(
        belleZoDetail: BffHistoriesLocations,
        mapPadding: MapPadding,
        animated: Boolean
    ) {
        // Empty locations return before conversion, so fitLocationInfo only receives histories
        // with at least one location.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        // The caller's animated flag and padding pass to fitLocationInfo unchanged.
        mapOperator.controller.fitLocationInfo(partnerInfo, animated, mapPadding)
    }

    override fun selectPartner(partnerLocation: BffLocation) {
        mapOperator.controller.updatePartner(partnerLocation.toLocation())
    }
}
