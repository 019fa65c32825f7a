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
 * Map control for the partner map without reverse geocoding. Every call goes straight to the
 * shared controller or map state.
 */
class PartnerMapControlImpl(
    private val mapOperator: MapComponents
) : PartnerMapControl {

    override fun setLocationTracking(enabled: Boolean) {
        mapOperator.controller.setLocationTracking(enabled)
    }

    override suspend fun zoomTo(zoom: Int, animated: Boolean) {
        mapOperator.controller.zoomTo(zoom, animated)
    }

    override fun observeCenter(): Flow<Coordinate> {
        return mapOperator.mapState.centerFlow
    }

    override fun clearSelection() {
        mapOperator.controller.clearSelection()
    }

    override fun moveToLocation(partnerLocation: BffLocation) {
        mapOperator.controller.moveToLocation(partnerLocation.coord)
    }

    override fun showBelleZo(
        belleZoDetail: BffHistoriesLocations,
        mapPadding: MapPadding,
        fitBound: Boolean
    ) {
        // An empty history draws nothing and leaves the camera and padding untouched.
        if (belleZoDetail.locations.isEmpty()) {
            return
        }
        val partnerInfo = belleZoDetail.toPartnerInfo()
        // The fitBound flag reaches the controller as its animated argument, and mapPadding goes
        // in as insets.
        mapOperator.controller.showHistoryWithPadding(
            history = partnerInfo,
            animated = fitBound,
            insets = mapPadding
        )
    }

    override fun resetView() {
        mapOperator.controller.resetView()
    }

    override fun showPartnerLocation(partnerLocation: BffLocation) {
        mapOperator.controller.showPartnerLocation(
            location = partnerLocation.toLocation()
        )
    }

    override fun observeCameraIdle(): Flow<Unit> {
        return mapOperator.mapState.cameraIdleFlow
    }
}
