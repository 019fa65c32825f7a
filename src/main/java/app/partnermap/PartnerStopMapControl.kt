package app.partnermap

import app.partnership.BffHistoriesLocations
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow

/**
 * The map of a spot-arrival history (HistorySpotViewModel): its locations as stops, the selected
 * one, its address, the sheet over the map.
 */
interface PartnerStopMapControl {
    fun showPartnerLocations(belleZoDetail: BffHistoriesLocations, animated: Boolean)

    fun clearSelection()

    suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address>

    suspend fun setBottomSheetHeight(height: Int)

    fun setVisible(visible: Boolean)

    fun expandSheet()

    fun coordinateFlow(): Flow<Coordinate>

    fun addressFlow(): Flow<Unit>

    fun selectCoordinate(coordinate: Coordinate)
}
