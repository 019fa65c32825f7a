/*
 * Serves the partner map screen by forwarding calls to the MapComponents controller. It exposes
 * two mapState flows: the map center through closeBottomSheetEvents and camera events through
 * selectedLocationChanges. The class has no state of its own. resetSelection resets the
 * controller, and restoreSelection clears its markers. focusLocation moves the camera to a coord,
 * while selectLocation updates the partner through toLocation.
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

class PartnerMapControlImpl @javax.inject.Inject constructor(
    private val mapOperator: MapComponents
) : PartnerMapControl {

    override fun setMapInteractive(enabled: Boolean) {
        if (enabled) mapOperator.controller.enableLocation() else mapOperator.controller.disableLocation()
    }

    /** The sheet's height is the map's bottom margin (MapController's suspend (Int, Boolean) member). */
    override suspend fun updateBottomSheetHeight(height: Int) {
        mapOperator.controller.setZoomLevel(height, false)
    }

    override fun closeBottomSheetEvents(): Flow<Coordinate> {
        return mapOperator.mapState.center
    }

    override fun resetSelection() {
        mapOperator.controller.reset()
    }

    override fun focusLocation(partnerLocation: BffLocation) {
        mapOperator.controller.moveTo(partnerLocation.coord)
    }

    override fun showBelleZo(
        belleZo: BffHistoriesLocations,
        padding: MapPadding,
        shouldFocus: Boolean
    ) {
        // An empty history returns before conversion, so no markers are fitted and the camera
        // keeps its place, whatever shouldFocus is.
        if (belleZo.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZo.toPartnerInfo()
        // The shouldFocus flag reaches the controller as its animated argument.
        mapOperator.controller.fitLocationInfo(partnerInfo, shouldFocus, padding)
    }

    override fun restoreSelection() {
        // Only the controller's clearMarkers runs here, without the reset that resetSelection
        // uses.
        mapOperator.controller.clearMarkers()
    }

    override fun selectLocation(partnerLocation: BffLocation) {
        // The BffLocation is converted with toLocation before updatePartner, whereas focusLocation
        // passes its coord straight to moveTo.
        mapOperator.controller.updatePartner(partnerLocation.toLocation())
    }

    override fun selectedLocationChanges(): Flow<Unit> {
        return mapOperator.mapState.cameraEvents
    }
}
