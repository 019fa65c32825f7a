package app.partnermap

import app.partnership.BffHistoriesLocations
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * The map of a daily tracking or quick check (DayTrackingViewModel): its locations fitted in the
 * padding, the selected one and its address, the sheet over the map.
 */
interface PoiPartnerMapControl {
    fun showLocations(belleZoDetail: BffHistoriesLocations, mapPadding: MapPadding, animated: Boolean)

    val coordinatesFlow: Flow<Coordinate>

    val refreshFlow: Flow<Unit>

    suspend fun setBottomPadding(paddingPx: Int)

    fun selectPartner(partnerLocation: BffLocation)

    fun moveToPartner(partnerLocation: BffLocation)

    suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address>

    fun setMarkersVisible(enabled: Boolean)

    fun updateMarkers(belleZoDetail: BffHistoriesLocations)
}
