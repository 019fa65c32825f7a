/*
 * Adapts the partner detail route screen to the shared map. Each method forwards to the
 * MapComponents controller or returns one of its mapState flows unchanged, and the class holds no
 * state of its own. selectPartner only moves the camera to a location's coord. focusPartner
 * converts the location with toLocation and passes it to updatePartner. showLocations fits the
 * view to a history's markers with the caller's padding.
 */
package app.partnermap

import app.location2.MapComponents
import app.partnerinfo.toLocation
import app.partnerinfo.toPartnerInfo
import app.partnership.BffHistoriesLocations
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import kotlinx.coroutines.flow.Flow

class PartnerDetailRouteControlImpl @javax.inject.Inject constructor(
    private val mapOperator: MapComponents
) : PartnerDetailRouteControl {

    override fun setBottomSheetExpanded(enabled: Boolean) {
        if (enabled) mapOperator.controller.enableLocation() else mapOperator.controller.disableLocation()
    }

    /** The sheet's height is the map's bottom margin (MapController's suspend (Int, Boolean) member). */
    override suspend fun updateBottomSheetHeight(height: Int) {
        mapOperator.controller.setZoomLevel(height, false)
    }

    override fun coordinates(): Flow<Coordinate> {
        return mapOperator.mapState.center
    }

    override fun refreshRequests(): Flow<Unit> {
        return mapOperator.mapState.cameraEvents
    }

    override fun selectPartner(partnerLocation: BffLocation) {
        mapOperator.controller.moveTo(partnerLocation.coord)
    }

    /**
     * Unlike showLocations, this passes even an empty history on to showLocationInfo.
     */
    override fun showSummary(belleZoDetail: BffHistoriesLocations) {
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.showLocationInfo(partnerInfo)
    }

    override fun showLocations(
        belleZoDetail: BffHistoriesLocations,
        mapPadding: MapPadding,
        animated: Boolean
    ) {
        // Empty locations return early, so fitLocationInfo never receives an empty history, and
        // the camera and padding stay as they were.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        // animated and mapPadding reach the controller unchanged; this class neither adjusts the
        // padding nor decides whether to animate.
        mapOperator.controller.fitLocationInfo(partnerInfo, animated, mapPadding)
    }

    override fun focusPartner(partnerLocation: BffLocation) {
        mapOperator.controller.updatePartner(partnerLocation.toLocation())
    }
}
