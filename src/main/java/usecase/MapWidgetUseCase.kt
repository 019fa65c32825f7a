package usecase

import app.map.MapDirection
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import com.au.melvono.safetynavi.domainmodel.map.ScaleInfo
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import kotlinx.coroutines.flow.Flow

/**
 * The map widgets' port: zoom buttons, compass, current location / follow mode, scale and
 * copyright.
 */
interface MapWidgetUseCase {
    fun zoomStatusFlow(): Flow<ZoomStatus>

    /**
     * animate chooses whether the zoom step is animated.
     */
    fun zoomIn(animate: Boolean)

    fun zoomOut(animate: Boolean)

    fun observeMapDirection(): Flow<MapDirection>

    suspend fun changeNorthUp()

    fun followModeFlow(): Flow<MapFollowMode>

    fun changeFollowMode(mode: MapFollowMode, direction: MapDirection?)

    suspend fun moveToCurrentLocation()

    fun scaleInfoFlow(): Flow<ScaleInfo>

    fun copyrightFlow(): Flow<List<String>>
}
