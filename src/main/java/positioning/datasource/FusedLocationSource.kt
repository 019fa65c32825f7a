/*
 * Supplies device location from the fused location provider, both as one-shot fetches and as a
 * continuous stream. A fetch first checks runtime permission and location availability. It then
 * takes a fresh high-accuracy fix when fine permission is granted, or the last known location when
 * only coarse permission is. The stream is driven by a LocationCallback that writes into one
 * nullable state flow, and startLocation and stop toggle the requesting flag around registering
 * and removing that callback. Each Location is converted through toLocationData, which scores it
 * and tags whether access was approximate.
 */
package positioning.datasource

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.RuntimeExecutionException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.location5.LocationException
import app.location5.LocationException.Reason
import app.location5.LocationRequestParam
import app.location5.PermissionRequiredError as PermissionDenied
import app.location5.PositioningLocation
import app.location5.SettingRequiredError as SettingsDisabled
import app.result.Result
import app.data.repository.LocationScorer
import app.util.toLocalDateTime
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class FusedLocationSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val locationClient: FusedLocationProviderClient,
    private val locationAccuracyProvider: LocationScorer
) : LocationSource {

    private enum class LocationAccess {
        PRECISE_LOCATION_ACCESS,
        ONLY_APPROXIMATE_LOCATION_ACCESS,
        NO_LOCATION_ACCESS;

        fun isNoAccess() = this == NO_LOCATION_ACCESS
        fun isApproximateOnly() = this == ONLY_APPROXIMATE_LOCATION_ACCESS
    }

    companion object Companion {
        private fun hasFinePermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

        /**
         * True only when coarse is granted and fine is not, so this check and the fine check never
         * both hold.
         */
        private fun hasCoarsePermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && !hasFinePermission(context)

        private fun coordinateOf(location: Location): Coordinate =
            Coordinate(location.latitude, location.longitude)
    }

    /**
     * Set while location updates are registered; it stops startLocation from registering twice and
     * lets stop() return early when nothing is running.
     */
    private var requesting = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default) + CoroutineName("FusedWorkerScope")
    /**
     * Shared by getCurrentLocation and stop(); it is a var because a cancelled source is swapped
     * for a new one.
     */
    private var cancellationTokenSource = CancellationTokenSource()

    /**
     * Recomputed on every read, so a permission change made by the user is seen on the next call.
     */
    private val locationAccess: LocationAccess
        get() = when {
            hasFinePermission(context) -> LocationAccess.PRECISE_LOCATION_ACCESS
            hasCoarsePermission(context) -> LocationAccess.ONLY_APPROXIMATE_LOCATION_ACCESS
            else -> LocationAccess.NO_LOCATION_ACCESS
        }

    /**
     * Resolves to true only when the provider reports location as available; a null availability,
     * or a task that throws when its result is read, gives false instead of an exception.
     */
    @SuppressLint("MissingPermission")
    private suspend fun checkLocationAvailability(): Boolean = suspendCoroutine { result ->
        locationClient.locationAvailability
            .addOnCompleteListener {
                try {
                    val availability = it.result
                    result.resume(availability?.isLocationAvailable ?: false)
                } catch (e: ApiException) {
                    result.resume(false)
                } catch (e: RuntimeExecutionException) {
                    result.resume(false)
                }
            }
    }

    /**
     * Permission is checked before availability, so a missing permission reports PermissionDenied
     * even if location settings are also off.
     */
    private suspend fun checkPermissionAndSetting(): Result<LocationAccess> {
        val access = locationAccess
        if (access.isNoAccess()) {
            return Result.Failure(LocationException(PermissionDenied))
        } else if (!checkLocationAvailability()) {
            return Result.Failure(LocationException(SettingsDisabled))
        }

        return Result.Success(access)
    }

    @SuppressLint("MissingPermission")
    private suspend fun getCurrentLocation(): Result<PositioningLocation> {
        // stop() cancels this source; without a new one, every later fetch would run with an
        // already cancelled token.
        if (cancellationTokenSource.token.isCancellationRequested) {
            cancellationTokenSource = CancellationTokenSource()
        }

        return suspendCoroutine { continuation ->
            locationClient
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token)
                .addOnSuccessListener {
                    continuation.resume(
                        if (it != null) {
                            // A successful task can still carry null, which is reported as
                            // Unavailable rather than as a success.
                            Result.Success(it.toLocationData())
                        } else {
                            Result.Failure(LocationException(Reason.Unavailable))
                        }
                    )
                }
                .addOnCanceledListener {
                    // Cancellation, including one caused by stop(), and any failure are both
                    // reported as Timeout.
                    continuation.resume(Result.Failure(LocationException(Reason.Timeout)))
                }
                .addOnFailureListener {
                    continuation.resume(Result.Failure(LocationException(Reason.Timeout)))
                }
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun getLastLocation() : Result<PositioningLocation> = suspendCoroutine { continuation ->
        locationClient.lastLocation
            .addOnCompleteListener { task ->
                try {
                    // Reading task.result throws for a failed task, and the catch blocks turn that
                    // into Unavailable; a successful task with no cached location gives null,
                    // which is also Unavailable.
                    task.result.let {
                        if (task.isSuccessful && it != null) {
                            continuation.resume(Result.Success(it.toLocationData()))
                        } else {
                            continuation.resume(Result.Failure(LocationException(Reason.Unavailable)))
                        }
                    }
                } catch (e: ApiException) {
                    continuation.resume(Result.Failure(LocationException(Reason.Unavailable)))
                } catch (e: RuntimeExecutionException) {
                    continuation.resume(Result.Failure(LocationException(Reason.Unavailable)))
                }
            }
    }

    /**
     * locationAccess is read at conversion time, so the approximate flag reflects the current
     * permission, not the one in force when the request was made.
     */
    private fun Location.toLocationData(): PositioningLocation =
        PositioningLocation(
            coordinateOf(this),
            locationAccuracyProvider.score(this),
            toLocalDateTime(time),
            locationAccess.isApproximateOnly()
        )


    /**
     * Example: only coarse granted and location on leads to getLastLocation; fine granted leads to
     * a high-accuracy current fix; no permission gives Failure(PermissionDenied) without calling
     * the client.
     */
    override suspend fun fetchCurrentLocation(): Result<PositioningLocation> {
        val result = checkPermissionAndSetting()
        if (result is Result.Failure) {
            return result
        }
        require(result is Result.Success)

        val access = result.value
        return if (access.isApproximateOnly()) {
            getLastLocation()
        } else {
            getCurrentLocation()
        }
    }

    /**
     * requesting is cleared only when the removal task succeeds, and that happens asynchronously,
     * so a startLocation call made right after stop() may still return early.
     */
    override suspend fun stop() {
        if (!requesting) {
            return
        }

        locationClient.removeLocationUpdates(locationCallback)
            .addOnSuccessListener {
                requesting = false
            }

        // This also cancels any pending getCurrentLocation, which then resolves to Timeout.
        cancellationTokenSource.cancel()
    }

    /**
     * Starts as null so locationFlow emits nothing until startLocation or the callback writes a
     * first result; only the latest value is kept.
     */
    private val locationState: MutableStateFlow<Result<PositioningLocation>?> = MutableStateFlow(null)

    private val locationCallback = object : LocationCallback() {
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            // Launched on the worker scope because checkLocationAvailability suspends; an
            // "available" report changes nothing and leaves the last value in place.
            scope.launch {
                if (!locationAvailability.isLocationAvailable) {
                    if (locationAccess.isNoAccess()) {
                        locationState.value = Result.Failure(LocationException(PermissionDenied))
                    } else if (!checkLocationAvailability()) {
                        locationState.value = Result.Failure(LocationException(SettingsDisabled))
                    } else {
                        locationState.value = Result.Failure(LocationException(Reason.Unavailable))
                    }
                }
            }
        }
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation.let {
                locationState.value =
                    if (it != null) {
                        Result.Success(it.toLocationData())
                    } else {
                        Result.Failure(LocationException(Reason.Unavailable))
                    }
            }
        }
    }

    override fun locationFlow(): Flow<Result<PositioningLocation>> = locationState.filterNotNull()

    override suspend fun startLocation(
        locationRequest: LocationRequestParam
    ) {
        if (requesting) return

        // Without permission the failure is published but requesting stays false, so a later call
        // can try again once permission is granted.
        if (locationAccess.isNoAccess()) {
            locationState.value = Result.Failure(LocationException(PermissionDenied))
            return
        }
        requesting = true
        // The interval is a Duration cut to whole milliseconds, for example 1.5 s becomes 1500.
        val locationRequestBuilder = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, locationRequest.intervalMillis.inWholeMilliseconds)
        val request = locationRequestBuilder.build()
        // Callbacks are delivered on the main looper, and onLocationResult writes the state there
        // directly.
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
        // Seeds the flow with a failure even when location is on: Unavailable stands until the
        // first onLocationResult replaces it, so collectors see Failure(Unavailable) and then
        // Success(fix).
        locationState.value =
            if (!checkLocationAvailability()) {
                Result.Failure(LocationException(SettingsDisabled))
            } else {
                Result.Failure(LocationException(Reason.Unavailable))
            }
    }
}
