package app.partnermap

import app.partnership.BffHistoriesLocations
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow

/**
 * The map of a quick check or daily tracking history: its locations, the selected one, its address and the camera.
 */
interface PoiPartnerMapControl {
    fun setLocationTracking(enabled: Boolean)

    suspend fun zoomTo(zoom: Int, animated: Boolean)

    fun observeCenter(): Flow<Coordinate>

    suspend fun reverseGeocode(coordinate: Coordinate): Result<Poi.Address>

    fun observeCameraIdle(): Flow<Unit>

    fun moveToLocation(partnerLocation: BffLocation)

    fun showBelleZo(belleZoDetail: BffHistoriesLocations)

    fun fitBelleZo(belleZoDetail: BffHistoriesLocations, mapPadding: MapPadding, animated: Boolean)

    fun showPartnerLocation(partnerLocation: BffLocation)
}
