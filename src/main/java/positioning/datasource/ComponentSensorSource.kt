/*
 * Reads the orientation sensor's azimuth, publishes it as a MapDirection on a state flow that
 * starts at 0, then waits 500 ms and repeats. start() suspends in this loop until stop() clears
 * the flag, so it must run in its own coroutine.
 */
package positioning.datasource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.map.MapDirection
import orientation.OrientationSensor
import kotlin.time.Duration.Companion.milliseconds

class ComponentSensorSource @javax.inject.Inject constructor(
    private val orientationSensor: OrientationSensor
) : DirectionSource {

    companion object Companion {
        private val updateInterval = 500.milliseconds
    }

    private var running = false

    override suspend fun stop() {
        // The loop only sees this flag once its current delay has ended.
        running = false
        orientationSensor.stop()
    }

    override suspend fun start() {
        orientationSensor.start()
        running = true
        while (running) {
            positionState.value = MapDirection(orientationSensor.getAzimuth())
            delay(updateInterval)
        }
    }

    private val positionState = MutableStateFlow(MapDirection(0f))

    override fun positionFlow(): Flow<MapDirection> = positionState.asStateFlow()
}
