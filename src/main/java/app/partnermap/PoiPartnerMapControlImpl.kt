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

/**
 * Adapts the shared map controller and map state to PoiPartnerMapControl, and adds reverse
 * geocoding through PoiSearchClient. It keeps no state of its own, so every call acts on whatever
 * map MapComponents holds.
 */
class PoiPartnerMapControlImpl(
    private val mapOperator: MapComponents,
    private val poiSearchRepository: PoiSearchClient
) : PoiPartnerMapControl {

    override fun setLocationTracking(enabled: Boolean) {
        mapOperator.controller.setLocationTracking(enabled)
    }

    override suspend fun zoomTo(zoom: Int, animated: Boolean) {
        mapOperator.controller.zoomTo(zoom, animated)
    }

    override fun observeCenter(): Flow<Coordinate> {
        return mapOperator.mapState.centerFlow
    }

    /**
     * The Result is returned as is; a failed lookup is left to the caller.
     */
    override suspend fun reverseGeocode(coordinate: Coordinate): Result<Poi.Address> {
        return poiSearchRepository.findAddress(coordinate)
    }

    override fun observeCameraIdle(): Flow<Unit> {
        return mapOperator.mapState.cameraIdleFlow
    }

    override fun moveToLocation(partnerLocation: BffLocation) {
        mapOperator.controller.moveToLocation(partnerLocation.coord)
    }

    /**
     * Unlike fitBelleZo, this passes even an empty history on to showHistory.
     */
    override fun showBelleZo(belleZoDetail: BffHistoriesLocations) {
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.showHistory(
            history = partnerInfo
        )
    }

    override fun fitBelleZo(
        belleZoDetail: BffHistoriesLocations,
        mapPadding: MapPadding,
        animated: Boolean
    ) {
        // An empty history returns before conversion, so nothing is fitted and the camera stays
        // where it is.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.fitHistory(
            history = partnerInfo,
            animated = animated,
            mapPadding = mapPadding
        )
    }

    override fun showPartnerLocation(partnerLocation: BffLocation) {
        mapOperator.controller.showLocation(
            location = partnerLocation.toLocation()
        )
    }
}
