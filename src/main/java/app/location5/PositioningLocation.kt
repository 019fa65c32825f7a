/*
 * Carries one position fix: coordinate, accuracy, optional timestamp and an approximate flag.
 */
package app.location5

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import java.time.LocalDateTime

data class PositioningLocation(
    val location: Coordinate,
    val accuracy: Float,
    val timeStamp: LocalDateTime?,
    val isApproximate: Boolean,
)
