/*
 * Pairs a Result-wrapped location with a map direction.
 */
package app.location5

import app.map.MapDirection
import app.result.Result

data class PositioningResult(
    val locationResult: Result<PositioningLocation>,
    val direction: MapDirection,
)
