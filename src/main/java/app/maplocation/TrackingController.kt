package app.maplocation

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import kotlinx.coroutines.flow.Flow

/**
 * What the map tab asks of the map and the user: camera fits, zoom and follow mode, the device
 * location and map events, whether the user is a member and whether the privacy restriction is on.
 */
interface TrackingController {
    fun mapReady(): Flow<Boolean>

    fun reset()

    fun selectedCoordinates(): Flow<Coordinate>

    fun dismissEvents(): Flow<Unit>

    val isMember: Boolean

    suspend fun updatePeekHeight(height: Int, expandWhenLoading: Boolean)

    fun setMode(trackingState: MapFollowMode, animation: Boolean)

    fun fitCamera(locationList: List<Coordinate>, padding: MapPadding)
}
