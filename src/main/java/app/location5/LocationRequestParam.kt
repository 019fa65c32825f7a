/*
 * Holds a location request's update interval and an optional count, null by default.
 */
package app.location5

import kotlin.time.Duration

data class LocationRequestParam(
    val intervalMillis: Duration,
    val numUpdates: Int? = null,
)
