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
    fun isSelected(): Boolean

    suspend fun setBottomSheetHeight(height: Int)

    fun observeCoordinate(): Flow<Coordinate>

    suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address>

    fun observeScroll(): Flow<Unit>

    suspend fun startFind(partnershipId: String): Result<BffCommandId>

    suspend fun stopWatch(commandId: BffCommandId): Result<Unit>

    suspend fun fetchSmartphone(partnershipId: String): Result<BffTrackingLocations>

    fun moveCamera(mapPosition: MapPosition)

    fun setLocations(partner: BffPartner, locations: List<BffLocation>)

    suspend fun startWatch(partnershipId: String): Result<BffCommandId>

    fun fitLocations(partner: BffPartner, locations: List<BffLocation>)

    fun setPosition(coordinate: Coordinate, isZoom: Boolean)

    fun setSelected(partnerLocation: BffLocation)

    suspend fun search(partnershipId: String, type: FunctionType): Result<List<BffHistoriesLocations>>

    fun setZoom(zoomLevel: ZoomLevel)

    fun clear()
}
