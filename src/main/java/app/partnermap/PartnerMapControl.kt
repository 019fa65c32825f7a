package app.partnermap

import app.partnership.BffHistoriesLocations
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import kotlinx.coroutines.flow.Flow

/**
 * The map of an area (geofence) history (HistoryAreaViewModel): its locations fitted in the
 * padding, the selected one, map interaction while the map is touched, the sheet over the map.
 */
interface PartnerMapControl {
    fun showBelleZo(belleZo: BffHistoriesLocations, padding: MapPadding, shouldFocus: Boolean)

    fun resetSelection()

    fun restoreSelection()

    fun closeBottomSheetEvents(): Flow<Coordinate>

    fun selectedLocationChanges(): Flow<Unit>

    suspend fun updateBottomSheetHeight(height: Int)

    fun selectLocation(partnerLocation: BffLocation)

    fun focusLocation(partnerLocation: BffLocation)

    fun setMapInteractive(enabled: Boolean)
}
