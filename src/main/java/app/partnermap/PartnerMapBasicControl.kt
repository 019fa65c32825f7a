package app.partnermap

import app.partnership.BffHistoriesLocations
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import kotlinx.coroutines.flow.Flow

/**
 * The map of a timer-notification history (HistoryTimerViewModel): its locations fitted in the
 * padding, the selected one, the sheet over the map.
 */
interface PartnerMapBasicControl {
    fun showLocations(belleZoDetail: BffHistoriesLocations, mapPadding: MapPadding, animated: Boolean)

    suspend fun setSheetHeight(height: Int)

    fun focusPartnerLocation(partnerLocation: BffLocation)

    fun moveToLocation(partnerLocation: BffLocation)

    fun setExpanded(enabled: Boolean)

    fun showPartnerDetail(belleZoDetail: BffHistoriesLocations)

    fun coordinates(): Flow<Coordinate>

    fun actions(): Flow<Unit>
}
