package app.partnermap

import app.partnership.BffHistoriesLocations
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import kotlinx.coroutines.flow.Flow

/**
 * The map of an area history: its locations with the area, the selected one and the camera.
 */
interface PartnerMapControl {
    fun setLocationTracking(enabled: Boolean)

    suspend fun zoomTo(zoom: Int, animated: Boolean)

    fun observeCenter(): Flow<Coordinate>

    fun clearSelection()

    fun moveToLocation(partnerLocation: BffLocation)

    fun showBelleZo(belleZoDetail: BffHistoriesLocations, mapPadding: MapPadding, fitBound: Boolean)

    fun resetView()

    fun showPartnerLocation(partnerLocation: BffLocation)

    fun observeCameraIdle(): Flow<Unit>
}
