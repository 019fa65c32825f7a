/*
 * Connects the basic partner map screen to the shared map by delegating to the MapComponents
 * controller and returning its mapState flows unchanged. Nothing is cached, so results depend only
 * on the controller's current state. Two paths draw a history. showPartnerDetail sends it to
 * showLocationInfo whatever its size. showLocations skips empty histories and fits the view with
 * the given padding and animation flag.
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

class PartnerMapBasicControlImpl @javax.inject.Inject constructor(
    private val mapOperator: MapComponents
) : PartnerMapBasicControl {

    override fun setExpanded(enabled: Boolean) {
        if (enabled) mapOperator.controller.enableLocation() else mapOperator.controller.disableLocation()
    }

    /** The sheet's height is the map's bottom margin (MapController's suspend (Int, Boolean) member). */
    override suspend fun setSheetHeight(height: Int) {
        mapOperator.controller.setZoomLevel(height, false)
    }

    override fun coordinates(): Flow<Coordinate> {
        return mapOperator.mapState.center
    }

    override fun actions(): Flow<Unit> {
        return mapOperator.mapState.cameraEvents
    }

    override fun moveToLocation(partnerLocation: BffLocation) {
        mapOperator.controller.moveTo(partnerLocation.coord)
    }

    /**
     * Unlike showLocations, this has no empty check; every history, even an empty one, goes on
     * to showHistory.
     */
    override fun showPartnerDetail(belleZoDetail: BffHistoriesLocations) {
        // The history goes through toPartnerInfo and then to the controller's showLocationInfo,
        // and no camera move follows in this method.
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.showLocationInfo(partnerInfo)
    }

    override fun showLocations(
        belleZoDetail: BffHistoriesLocations,
        mapPadding: MapPadding,
        animated: Boolean
    ) {
        // An empty locations list ends the call before conversion, so fitLocationInfo runs only
        // for histories with at least one location.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        mapOperator.controller.fitLocationInfo(partnerInfo, animated, mapPadding)
    }

    override fun focusPartnerLocation(partnerLocation: BffLocation) {
        mapOperator.controller.updatePartner(partnerLocation.toLocation())
    }
}
