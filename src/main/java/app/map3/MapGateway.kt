package app.map3

import app.bff.BffCommandId
import app.bff.BffTrackingLocations
import app.bff.FunctionType
import app.map.ZoomLevel
import app.partnership.BffHistoriesLocations
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPosition
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow
import app.result.Result

/**
 * What partner focus asks of the map, the commands, the partner repository and POI search: the
 * partner's locations drawn and followed, the address of a location, find and watch commands and
 * their results.
 */
interface MapGateway {
    fun isLoggedIn(): Boolean

    suspend fun setLayerVisibility(layerId: Int, isVisible: Boolean)

    fun observeCoordinates(): Flow<Coordinate>

    suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address?>

    fun observeRefresh(): Flow<Unit>

    suspend fun searchPoi(query: String): Result<BffCommandId?>

    suspend fun executeCommand(commandId: BffCommandId): Result<Unit>

    suspend fun fetchPartner(partnerId: String): Result<BffTrackingLocations?>

    fun moveMapPosition(mapPosition: MapPosition)

    fun displayPartnerLocations(partner: BffPartner, locations: List<BffLocation>)

    suspend fun searchWatchPoi(query: String): Result<BffCommandId?>

    fun updatePartnerLocations(partner: BffPartner, locations: List<BffLocation>)

    fun setCenter(coordinate: Coordinate, isZoom: Boolean)

    fun setPartnerLocation(partnerLocation: BffLocation)

    suspend fun searchPoiList(query: String, type: FunctionType): Result<List<BffHistoriesLocations>?>

    fun setZoomLevel(zoomLevel: ZoomLevel, isZoom: Boolean)

    fun resetMap()
}
