package positioning.datasource

import app.location5.LocationRequestParam
import app.location5.PositioningLocation
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * The device's location fixes (FusedLocationSource on the fused location provider).
 */
interface LocationSource {
    suspend fun fetchCurrentLocation(): Result<PositioningLocation>

    suspend fun startLocation(locationRequest: LocationRequestParam)

    suspend fun stop()

    fun locationFlow(): Flow<Result<PositioningLocation>>
}
