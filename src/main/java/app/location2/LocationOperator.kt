/*
 * Exposes three injected repository holders through the MapCallbacks and MapStateSource
 * interfaces. Suspend commands switch to the injected dispatcher with withContext before touching
 * a repository, while the flow-returning methods only build cold flows and switch nothing, so
 * their upstream work runs in the collector's context.
 */
package app.location2

import app.result.Result
import app.data.repository.ControllerHolder
import app.data.repository.NavigationHolder
import app.data.repository.RepositoryHolder
import app.location5.LocationFix
import app.location5.LocationRequestParam
import app.location5.PositioningLocation
import app.location5.PositioningResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Drives the positioning, sensor and stable location repositories on the given dispatcher.
 */
class LocationOperator @Inject constructor(
    private val positioningRepository: RepositoryHolder,
    private val sensorRepository: NavigationHolder,
    private val stableLocationRepository: ControllerHolder,
    private val dispatcher: CoroutineDispatcher,
) : MapCallbacks,
    MapStateSource {
    override suspend fun stopPositioning() {
        withContext(dispatcher) {
            positioningRepository.tracking.start()
            sensorRepository.trackingSource.open()
        }
    }

    override suspend fun startPositioning(request: LocationRequestParam) {
        withContext(dispatcher) {
            positioningRepository.tracking.update(request)
            sensorRepository.trackingSource.close()
        }
    }

    /**
     * Wraps each value emitted by the stable location geoFlow in a LocationFix, one output per
     * input.
     */
    override fun observeStableLocationResult(): Flow<LocationFix> =
        stableLocationRepository.geoSource.geoFlow.map { result -> LocationFix(result) }

    /**
     * Runs the fetch on the injected dispatcher and returns its Result unchanged, so failures
     * arrive as values rather than being handled here.
     */
    suspend fun fetchCurrentPositioningLocation(): Result<PositioningLocation> =
        withContext(dispatcher) {
            positioningRepository.geoState.fetch()
        }

    /**
     * Both this and asSensorSource return the same instance, so callers of either view share its
     * state.
     */
    fun asLocationSource(): MapCallbacks = this

    fun asSensorSource(): MapStateSource = this

    /**
     * combine emits a PositioningResult only after both flows have emitted once, then on each new
     * value from either; sample then passes on at most the latest per window, so 1000 gives at
     * most one result per second, and a non-positive interval makes sample throw.
     */
    fun observePositioningResult(intervalMillis: Long): Flow<PositioningResult> =
        combine(
            positioningRepository.geoState.stateFlow(),
            sensorRepository.sessionSource.locationFlow,
            ::PositioningResult,
        ).sample(intervalMillis)

    /**
     * Hands the request to the stable location controller on the injected dispatcher.
     */
    suspend fun startStableLocation(request: LocationRequestParam) {
        withContext(dispatcher) {
            stableLocationRepository.controller.update(request)
        }
    }

    suspend fun stopStableLocation() {
        withContext(dispatcher) {
            stableLocationRepository.controller.start()
        }
    }
}
