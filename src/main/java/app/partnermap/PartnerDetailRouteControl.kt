package app.partnermap

import app.partnership.BffHistoriesLocations
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import kotlinx.coroutines.flow.Flow

/**
 * The map of a watch-search route (HistoryWatchViewModel): its locations fitted in the padding,
 * the selected one, the sheet over the map.
 */
interface PartnerDetailRouteControl {
    fun showLocations(belleZoDetail: BffHistoriesLocations, mapPadding: MapPadding, animated: Boolean)

    suspend fun updateBottomSheetHeight(height: Int)

    fun focusPartner(partnerLocation: BffLocation)

    fun selectPartner(partnerLocation: BffLocation)

    fun setBottomSheetExpanded(enabled: Boolean)

    fun showSummary(belleZoDetail: BffHistoriesLocations)

    fun coordinates(): Flow<Coordinate>

    fun refreshRequests(): Flow<Unit>
}
