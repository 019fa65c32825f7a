/*
 * Declares what the map screen needs: the map's availability, attaching and initializing the map
 * in a container, the saved last coordinate, and starting, observing and handing on positioning
 * results.
 */
package usecase

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.location5.LocationRequestParam
import app.location5.PositioningResult
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

/**
 * The map screen's port: puts the map in its container, runs positioning and keeps the last
 * coordinate.
 */
interface MapUseCase {
    fun observeMapAvailability(): Flow<MapAvailability>

    fun attachContainer(container: ViewGroup)

    /**
     * MapUseCaseImpl passes the container, the lifecycle owner and the starting coordinate
     * together to the map controller.
     */
    fun initializeMap(container: FrameLayout, owner: LifecycleOwner, initialCoordinate: Coordinate)

    suspend fun loadLastCoordinate(): Coordinate?

    fun setCoordinate(coordinate: Coordinate?)

    suspend fun saveLastCoordinate(coordinate: Coordinate)

    suspend fun startPositioning(param: LocationRequestParam)

    suspend fun stopPositioning()

    /**
     * In MapUseCaseImpl, interval is sent on to the positioning operator as whole milliseconds.
     */
    fun observePositioning(interval: Duration): Flow<PositioningResult>

    fun handlePositioning(result: PositioningResult)
}
