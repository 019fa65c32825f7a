package app.partnermap

import app.partnership.BffHistoriesLocations
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow

/**
 * The map of a manual-notification or security-buzzer history (HistoryManualViewModel): its
 * locations, the selection, the address, the sheet over the map.
 */
interface PartnerRouteMapControl {
    fun showLocations(belleZoDetail: BffHistoriesLocations, isRebuild: Boolean)

    fun clearLocations()

    suspend fun fetchLocationAddress(coordinate: Coordinate): Result<Poi.Address>

    suspend fun updateBottomSheetOffset(height: Int)

    fun setBottomSheetExpanded(enabled: Boolean)

    fun showSummary()

    fun locationChanges(): Flow<Coordinate>

    fun refreshEvents(): Flow<Unit>

    fun moveToLocation(coordinate: Coordinate)
}
