/*
 * Stand-in for the location settings check of play-services-location (SettingsClient,
 * LocationSettingsRequest, LocationSettingsResponse; not present here, see
 * FusedLocationProviderClient.kt). It reads Android's LocationManager: a high-accuracy request
 * needs location on with the GPS provider, others any provider. When unmet, the task fails with a
 * ResolvableApiException whose resolution opens the system's location settings.
 */
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class LocationSettingsRequest private constructor(val requests: List<LocationRequest>) {
    class Builder {
        private val requests = ArrayList<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests.add(request) }

        /** Only changes the wording of the system dialog, which is not shown here. */
        fun setAlwaysShow(show: Boolean) = this

        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse internal constructor()

class SettingsClient internal constructor(private val context: Context) {

    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = context.getSystemService(LocationManager::class.java)!!
        val needsGps = request.requests.any { it.priority == Priority.PRIORITY_HIGH_ACCURACY }
        val met = manager.isLocationEnabled && if (needsGps) {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } else {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
        if (met) return Tasks.forResult(LocationSettingsResponse())
        val resolution = PendingIntent.getActivity(
            context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
        )
        return Tasks.forException(ResolvableApiException(Status(RESOLUTION_REQUIRED, "location settings off", resolution)))
    }

    private companion object {
        const val RESOLUTION_REQUIRED = 6
    }
}
