package app.partnermap

import app.partnership.BffHistoriesLocations
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow

/**
 * The map of a find-search history (HistoryFindViewModel): its locations, the selection, the
 * address of the newest one, the sheet over the map.
 */
interface BelleZoMapControl {
    fun showLocations(belleZoDetail: BffHistoriesLocations, animated: Boolean)

    fun onLoaded()

    suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address>

    suspend fun setBottomSheetHeight(height: Int)

    fun setVisible(enabled: Boolean)

    fun clearSelection()

    fun moveCamera(position: Coordinate)

    fun locationChanges(): Flow<Coordinate>

    fun mapMoved(): Flow<Unit>
}
