package app.maplocation

import app.map.MapDirection
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import kotlinx.coroutines.flow.Flow

/**
 * What the map tab asks of the map and the user: camera fits, zoom and follow mode, the device
 * location and map events, whether the user is a member and whether personal data has loaded.
 */
interface TrackingController {
    suspend fun animateCamera(zoom: Int, animation: Boolean)

    fun isLoggedIn(): Boolean

    fun stopTracking()

    fun locationFlow(): Flow<Coordinate>

    fun showLocations(locationList: List<Coordinate>, padding: MapPadding)

    fun mapEvents(): Flow<Unit>

    fun personalDataLoaded(): Flow<Boolean>

    fun setTrackingState(trackingState: MapFollowMode, animation: Boolean, direction: MapDirection)
}
