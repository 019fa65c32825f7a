package app.partnermap

import app.location2.MapComponents
import app.partnerinfo.toLocation
import app.partnerinfo.toPartnerInfo
import app.partnership.BffHistoriesLocations
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import kotlinx.coroutines.flow.Flow

/**
 * Detail-route map control without reverse geocoding. Every call forwards to the shared controller
 * or map state.
 */
class PartnerDetailRouteControlImpl(
    private val mapOperator: MapComponents
) : PartnerDetailRouteControl {

    override fun setLocationTracking(enabled: Boolean) {
        mapOperator.controller.setLocationTracking(enabled)
    }

    override suspend fun zoomTo(zoom: Int, animated: Boolean) {
        mapOperator.controller.zoomTo(zoom, animated)
    }

    override fun observeCenter(): Flow<Coordinate> {
        return mapOperator.mapState.centerFlow
    }

    override fun observeCameraIdle(): Flow<Unit> {
        return mapOperator.mapState.cameraIdleFlow
    }

    /**
     * Only the coordinate of the BffLocation is used to move the camera.
     */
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
        // An empty history returns early, so nothing is fitted and the camera does not move.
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
