package positioning.datasource

import app.map.MapDirection
import kotlinx.coroutines.flow.Flow

/**
 * The device's heading (DataRepositoryB's source; ComponentSensorSource reads the orientation
 * sensor): start samples it until stop is called.
 */
interface DirectionSource {
    suspend fun start()

    suspend fun stop()

    fun positionFlow(): Flow<MapDirection>
}
