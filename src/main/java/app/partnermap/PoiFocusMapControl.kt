package app.partnermap

import app.partnership.BffHistoriesLocations
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow

/**
 * The map of a low-battery history (BatteryHistoryViewModel): its locations, the selection, the
 * address, the sheet over the map.
 */
interface PoiFocusMapControl {
    fun focusPois(list: BffHistoriesLocations, isCentered: Boolean)

    fun fitToPois()

    suspend fun resolveAddress(coordinate: Coordinate): Result<Poi.Address>

    suspend fun moveCameraToOffset(yOffsetPx: Int)

    fun setMarkersVisible(visible: Boolean)

    fun restoreSelection()

    fun coordinates(): Flow<Coordinate>

    fun refreshEvents(): Flow<Unit>

    fun moveTo(coord: Coordinate)
}
