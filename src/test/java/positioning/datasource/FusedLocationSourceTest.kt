/*
 * Checks the fused location source against Robolectric's location services. The source fails with
 * a permission error until fine location is granted, then returns the simulated GPS fix. fetch
 * starts the call on the current thread, lets the main looper deliver the provider's callbacks and
 * then waits for the result.
 */
package positioning.datasource

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.location3.LocationAccuracy
import app.location5.LocationException
import app.location5.PermissionRequiredError
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FusedLocationSourceTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val source = FusedLocationSource(app, LocationServices.getFusedLocationProviderClient(app), LocationAccuracy)

    /** Runs the fetch while the main looper delivers the provider's task callbacks. */
    private fun fetch(): Result<*> {
        // Unconfined runs the fetch at once on this thread up to its first suspension. The request
        // is therefore already placed when the looper is idled and its callbacks delivered.
        val result = CoroutineScope(Dispatchers.Unconfined).async { source.fetchCurrentLocation() }
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { result.await() }
    }

    @Test
    fun givesTheDevicesFixOncePermitted() {
        val denied = fetch() as Result.Failure
        // With no permission granted, the result is a Failure whose LocationException reason is
        // PermissionRequiredError.
        assertEquals(PermissionRequiredError, (denied.exception as LocationException).reason)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The fix is simulated as a GPS location stamped with the current time and an accuracy of
        // 12 m.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.681
            longitude = 139.767
            accuracy = 12f
            time = System.currentTimeMillis()
        })
        val fix = (fetch() as Result.Success).value as app.location5.PositioningLocation
        assertEquals(Coordinate(35.681, 139.767), fix.location)
        assertEquals(12f, fix.accuracy)
        // Under a fine-location grant, the fix comes back with the simulated coordinate and
        // accuracy and is not flagged as approximate.
        assertFalse(fix.isApproximate)
    }
}
