package app.map3

import app.bff.BffCommandId
import app.bff.BffTrackingLocations
import app.bff.FunctionType
import app.clock.Clock
import app.data.CommandRepository
import app.location2.MapComponents
import app.map.ZoomLevel
import app.partnerinfo.LocationMapper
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

/**
 * Adapts map, command, partner, POI and user calls to MapGateway, mostly by passing them straight
 * through.
 */
class MapGatewayImpl(
    private val mapOperator: MapComponents,
    private val commandRepository: CommandRepository,
    private val partnerRepository: PartnerRepository,
    private val informationSettingRepository: InformationSettingRepository,
    private val poiSearchRepository: PoiSearchClient,
    private val userRepository: UserRepository2,
    private val dateProvider: Clock
) : MapGateway {

    override fun isLoggedIn(): Boolean = userRepository.isLoggedIn()

    override suspend fun setLayerVisibility(layerId: Int, isVisible: Boolean) {
        mapOperator.controller.setLayerVisibility(layerId, isVisible)
    }

    override fun observeCoordinates(): Flow<Coordinate> = mapOperator.mapState.observeCoordinates()

    override suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address?> {
        return poiSearchRepository.findAddress(coordinate)
    }

    override fun observeRefresh(): Flow<Unit> = mapOperator.mapState.observeRefresh()

    override suspend fun searchPoi(query: String): Result<BffCommandId?> {
        // Same lookup as searchWatchPoi, differing only in FunctionType.FIND versus WATCH.
        val commands = commandRepository.fetchCommandId(query, FunctionType.FIND)
        return commands
    }

    override suspend fun executeCommand(commandId: BffCommandId): Result<Unit> {
        return commandRepository.executeCommand(commandId)
    }

    override suspend fun fetchPartner(partnerId: String): Result<BffTrackingLocations?> {
        // Tracking locations are requested only for the current local date from the injected
        // clock.
        val date = dateProvider.now2().toLocalDate()
        return partnerRepository.fetchTrackingLocations(partnerId, date)
    }

    override fun moveMapPosition(mapPosition: MapPosition) {
        mapOperator.controller.moveMapPosition(mapPosition)
    }

    /**
     * Calls showPartnerLocations, whereas updatePartnerLocations calls the controller's update
     * path with the same MapPartner shape.
     */
    override fun displayPartnerLocations(partner: BffPartner, locations: List<BffLocation>) {
        // Each BffLocation goes through LocationMapper, keeping list order, before the controller
        // sees it.
        val locations = locations.map { LocationMapper.toLocation(it) }

        return mapOperator.controller.showPartnerLocations(MapPartner(icon =  partner.icon, locations = locations))
    }

    override suspend fun searchWatchPoi(query: String): Result<BffCommandId?> {
        val commands = commandRepository.fetchCommandId(query, FunctionType.WATCH)
        return commands
    }

    override fun updatePartnerLocations(
        partner: BffPartner,
        locations: List<BffLocation>
    ) {
        val locations = locations.map { LocationMapper.toLocation(it) }

        mapOperator.controller.updatePartnerLocations(MapPartner(icon = partner.icon, locations = locations))
    }

    override fun setCenter(coordinate: Coordinate, isZoom: Boolean) {
        mapOperator.controller.setCenter(coordinate, isZoom)
    }

    override fun setPartnerLocation(partnerLocation: BffLocation) {
        mapOperator.controller.setPartnerLocation(LocationMapper.toLocation(partnerLocation))
    }

    override suspend fun searchPoiList(
        query: String,
        type: FunctionType
    ): Result<List<BffHistoriesLocations>?> {
        // The single query and type are wrapped as one-element lists for the batch lookup.
        return commandRepository.fetchHistoriesLocations(
            listOf(query),
            listOf(type)
        )
    }

    override fun setZoomLevel(zoomLevel: ZoomLevel, isZoom: Boolean) {
        mapOperator.controller.setZoomLevel(zoomLevel, isZoom)
    }

    override fun resetMap() {
        mapOperator.controller.resetMap()
    }
}
