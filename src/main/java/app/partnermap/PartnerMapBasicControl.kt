package app.partnermap

import app.partnership.BffHistoriesLocations
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import kotlinx.coroutines.flow.Flow

/**
 * The map of a timer history: its locations, the selected one and the camera.
 */
interface PartnerMapBasicControl {
    fun setLocationTracking(enabled: Boolean)

    suspend fun zoomTo(zoom: Int, animated: Boolean)

    fun observeCenter(): Flow<Coordinate>

    fun observeCameraIdle(): Flow<Unit>

    fun moveToLocation(partnerLocation: BffLocation)

    fun showBelleZo(belleZoDetail: BffHistoriesLocations)

    fun fitBelleZo(belleZoDetail: BffHistoriesLocations, mapPadding: MapPadding, animated: Boolean)

    fun showPartnerLocation(partnerLocation: BffLocation)
}
