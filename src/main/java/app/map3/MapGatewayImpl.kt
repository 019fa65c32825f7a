/*
 * Implements MapGateway by forwarding each call to one of its injected collaborators: camera and
 * marker work goes to the MapComponents controller, the map center and camera events come from its
 * mapState flows, address lookups go to the POI client, command ids and history searches go to the
 * command repository, and partner locations go to the partner repository. It keeps no state beyond
 * these references, so its methods can be called in any order. BffLocation values pass through
 * toLocation before they reach the controller, and the partner marker calls wrap them with the
 * partner's icon in a MapPartner.
 */
package app.map3

import app.bff.BffCommandId
import app.bff.BffTrackingLocations
import app.bff.FunctionType
import app.clock.Clock
import app.data.CommandRepository
import app.location2.MapComponents
import app.map.ZoomLevel
import app.partnerinfo.toLocation
import app.partnership.BffHistoriesLocations
import app.poi.search.PoiSearchClient
import app.user.repository.UserRepository2
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPosition
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow
import app.partner.MapPartner
import repository.information.InformationSettingRepository
import repository.partner.PartnerRepository
import app.result.Result

class MapGatewayImpl @javax.inject.Inject constructor(
    private val mapOperator: MapComponents,
    private val commandRepository: CommandRepository,
    private val partnerRepository: PartnerRepository,
    private val informationSettingRepository: InformationSettingRepository,
    private val poiSearchRepository: PoiSearchClient,
    private val userRepository: UserRepository2,
    private val dateProvider: Clock
) : MapGateway {

    /**
     * Reads the user repository's login flag on every call, with nothing cached here.
     */
    override fun isSelected(): Boolean = userRepository.isLoggedIn

    /** The sheet's height is the map's bottom margin (MapController's suspend (Int, Boolean) member). */
    override suspend fun setBottomSheetHeight(height: Int) {
        mapOperator.controller.setZoomLevel(height, false)
    }

    /**
     * Exposes the map state's center flow directly, so collectors get whatever that flow emits.
     */
    override fun observeCoordinate(): Flow<Coordinate> = mapOperator.mapState.center

    override suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address> {
        return poiSearchRepository.findAddress(coordinate)
    }

    /**
     * The events carry no payload, only the fact that a camera event happened.
     */
    override fun observeScroll(): Flow<Unit> = mapOperator.mapState.cameraEvents

    override suspend fun startFind(query: String): Result<BffCommandId> {
        // Same lookup as startWatch, differing only in FunctionType.FIND versus WATCH.
        val commands = commandRepository.fetchCommandId(query, FunctionType.FIND)
        return commands
    }

    override suspend fun stopWatch(commandId: BffCommandId): Result<Unit> {
        // Runs the command repository's execute call with the given id, such as one obtained from
        // startWatch or startFind.
        return commandRepository.executeCommand(commandId)
    }

    override suspend fun fetchSmartphone(partnerId: String): Result<BffTrackingLocations> {
        // Takes today's date from the injected clock, so the repository is asked for that day's
        // tracking locations.
        val date = dateProvider.now2().toLocalDate()
        return partnerRepository.fetchPartnerCommandLocation(partnerId, date)
    }

    override fun moveCamera(mapPosition: MapPosition) {
        mapOperator.controller.setMapPosition(mapPosition)
    }

    /**
     * Calls showLocationInfo, whereas fitLocations calls the controller's update path with the
     * same MapPartner shape.
     */
    override fun setLocations(partner: BffPartner, locations: List<BffLocation>) {
        // Each BffLocation goes through toLocation, keeping list order, before the controller sees
        // it.
        val locations = locations.map { it.toLocation() }

        return mapOperator.controller.showLocationInfo(MapPartner(icon =  partner.icon, locations = locations))
    }

    override suspend fun startWatch(query: String): Result<BffCommandId> {
        val commands = commandRepository.fetchCommandId(query, FunctionType.WATCH)
        return commands
    }

    override fun fitLocations(
        partner: BffPartner,
        locations: List<BffLocation>
    ) {
        // Uses the same conversion as setLocations and keeps the list order.
        val locations = locations.map { it.toLocation() }

        mapOperator.controller.updateLocationInfo(MapPartner(icon = partner.icon, locations = locations))
    }

    override fun setPosition(coordinate: Coordinate, isZoom: Boolean) {
        mapOperator.controller.setUserLocation(coordinate, isZoom)
    }

    override fun setSelected(partnerLocation: BffLocation) {
        // Passes only the one converted location, without the partner icon that the list-based
        // calls attach.
        mapOperator.controller.updatePartner(partnerLocation.toLocation())
    }

    override suspend fun search(
        query: String,
        type: FunctionType
    ): Result<List<BffHistoriesLocations>> {
        // Wraps the single query and type in one-element lists to fit the repository's list-based
        // call.
        return commandRepository.fetchHistoriesLocations(
            listOf(query),
            listOf(type)
        )
    }

    override fun setZoom(zoomLevel: ZoomLevel) {
        // Only zoom is given, so every other MapPosition field takes its constructor default.
        mapOperator.controller.setMapPosition(MapPosition(zoom = zoomLevel))
    }

    override fun clear() {
        // Marker removal is left entirely to the controller, because the gateway holds nothing of
        // its own to reset.
        mapOperator.controller.clearMarkers()
    }
}
