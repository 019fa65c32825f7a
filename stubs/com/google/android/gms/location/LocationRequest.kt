/*
 * Stand-ins for the request and result types of play-services-location (not present here, see
 * FusedLocationProviderClient.kt): Priority, LocationRequest, LocationCallback, LocationResult,
 * LocationAvailability.
 */
package com.google.android.gms.location

import android.location.Location

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}

class LocationRequest private constructor(val priority: Int, val intervalMillis: Long) {
    class Builder(private val priority: Int, private val intervalMillis: Long) {
        fun build() = LocationRequest(priority, intervalMillis)
    }
}

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}

    open fun onLocationAvailability(locationAvailability: LocationAvailability) {}
}

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location?
        get() = locations.lastOrNull()
}

class LocationAvailability(val isLocationAvailable: Boolean)
