/*
 * Stand-in for the fused location provider of play-services-location (a device service that needs
 * the Play services runtime, not present here). It keeps the members the app calls and takes its
 * fixes from Android's LocationManager (GPS and network providers), so Robolectric's
 * ShadowLocationManager, or a test, gives the fixes and the provider states.
 */
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

@SuppressLint("MissingPermission")
class FusedLocationProviderClient internal constructor(context: Context) {

    private val locationManager = context.applicationContext.getSystemService(LocationManager::class.java)!!
    private val listeners = HashMap<LocationCallback, LocationListener>()

    /** A fix younger than this counts as current; else the next fix is waited for. */
    private val maxCurrentAgeMillis = 30_000L
    private val currentTimeoutMillis = 30_000L

    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken): Task<Location?> {
        val source = TaskCompletionSource<Location?>(cancellationToken)
        val recent = newestKnown()?.takeIf { System.currentTimeMillis() - it.time <= maxCurrentAgeMillis }
        if (recent != null) {
            source.trySetResult(recent)
            return source.task
        }
        val providers = enabledProviders()
        if (providers.isEmpty()) {
            source.trySetResult(null)
            return source.task
        }
        val handler = Handler(Looper.getMainLooper())
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                source.trySetResult(location)
            }
        }
        val finish = Runnable { source.trySetResult(null) }
        providers.forEach { locationManager.requestLocationUpdates(it, 0L, 0f, listener, Looper.getMainLooper()) }
        handler.postDelayed(finish, currentTimeoutMillis)
        source.task.addOnCompleteListener {
            handler.removeCallbacks(finish)
            locationManager.removeUpdates(listener)
        }
        return source.task
    }

    val lastLocation: Task<Location?>
        get() = Tasks.forResult(newestKnown())

    val locationAvailability: Task<LocationAvailability>
        get() = Tasks.forResult(LocationAvailability(enabledProviders().isNotEmpty()))

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void?> {
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                callback.onLocationResult(LocationResult(listOf(location)))
            }

            override fun onProviderEnabled(provider: String) {
                callback.onLocationAvailability(LocationAvailability(true))
            }

            override fun onProviderDisabled(provider: String) {
                callback.onLocationAvailability(LocationAvailability(enabledProviders().isNotEmpty()))
            }
        }
        // One step under the lock: the callback's earlier request is replaced, never left registered beside it.
        synchronized(listeners) {
            listeners.put(callback, listener)?.let { locationManager.removeUpdates(it) }
            PROVIDERS.forEach {
                locationManager.requestLocationUpdates(it, request.intervalMillis, 0f, listener, looper)
            }
        }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        removeListener(callback)
        return Tasks.forResult(null)
    }

    private fun removeListener(callback: LocationCallback) {
        synchronized(listeners) { listeners.remove(callback)?.let { locationManager.removeUpdates(it) } }
    }

    private fun newestKnown(): Location? =
        PROVIDERS.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }

    /** Fused: every enabled provider serves, while location is on. */
    private fun enabledProviders(): List<String> =
        if (!locationManager.isLocationEnabled) emptyList()
        else PROVIDERS.filter { locationManager.isProviderEnabled(it) }

    internal companion object {
        val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    }
}
