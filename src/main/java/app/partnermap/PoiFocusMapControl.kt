package app.partnermap

import app.partnership.BffHistoriesLocations
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow

/**
 * The map of a low-battery history: its location, its address and the camera.
 */
interface PoiFocusMapControl {
    fun setLocationTracking(enabled: Boolean)

    suspend fun zoomTo(zoom: Int, animated: Boolean)

    fun observeCenter(): Flow<Coordinate>

    suspend fun reverseGeocode(coordinate: Coordinate): Result<Poi.Address>

    fun observeCameraIdle(): Flow<Unit>

    fun clearSelection()

    fun moveToLocation(coordinate: Coordinate)

    fun showBelleZo(belleZoDetail: BffHistoriesLocations, animated: Boolean)

    fun resetView()
}
