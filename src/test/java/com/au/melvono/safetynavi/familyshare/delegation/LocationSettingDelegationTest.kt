/*
 * Checks the decisions LocationSettingDelegation sends back through the activity's
 * LocationSettingViewModel. The request helper attaches the delegation to a plain
 * AppCompatActivity before setup, obtains the view model scoped to that activity, collects its
 * resultFlow into decisions, and then asks for permission. Each test either lets the request
 * resolve by itself or answers the permission request by hand, and expects exactly one decision in
 * the list.
 */
package com.au.melvono.safetynavi.familyshare.delegation

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.permission.PermissionDecision
import app.permission.PermissionRequestMode
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.viewmodel.permission.LocationSettingViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import java.time.Duration

/**
 * A screen's location request through the shared LocationSettingViewModel is answered by the
 * activity's LocationSettingDelegation after the permission dialog and the settings check.
 */
@RunWith(AppTestRunner::class)
class LocationSettingDelegationTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every emitted decision is appended and the tests compare the whole list, so a second or
     * repeated emission fails them.
     */
    private val decisions = mutableListOf<PermissionDecision>()

    private fun request(mode: PermissionRequestMode): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The delegation is constructed on the activity before setup, so it is in place before the
        // activity's lifecycle begins.
        LocationSettingDelegation(controller.get())
        val activity = controller.setup().get()
        val viewModel = ViewModelProvider(activity)[LocationSettingViewModel::class.java]
        viewModel.resultFlow.observe(activity) { decisions += it }
        // Idling after subscribing lets the collector start before the request is made, so the
        // first decision is not missed.
        idle()
        viewModel.requestPermission(mode)
        idle()
        return activity
    }

    /**
     * Advances the paused main looper by 100 ms, running queued tasks and delayed ones due within
     * that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun grantedPermissionWithLocationOnIsGranted() {
        // Both permissions already granted and location with GPS switched on: the request needs no
        // dialog and passes the settings check, giving a single Granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        request(PermissionRequestMode.PERMISSION_AND_SETTING)
        idle()
        assertEquals(listOf(PermissionDecision.Granted), decisions)
    }

    @Test
    fun approximateOnlyIsAPermissionDenial() {
        val activity = request(PermissionRequestMode.PERMISSION_AND_SETTING)
        // The last permission request the delegation made, with the request code that its result
        // must carry.
        val asked = shadowOf(activity).lastRequestedPermission
        // The first requested permission is denied and the second granted; the test's name treats
        // this as approximate only, which must count as a permission denial rather than a settings
        // one.
        activity.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED),
        )
        idle()
        assertEquals(listOf(PermissionDecision.Denied(PermissionDecision.Denied.DeniedReason.PERMISSION)), decisions)
    }

    @Test
    fun anInterruptedRequestIsAPermissionDenial() {
        // Location is switched on so that the denial can only come from the permission answer.
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = request(PermissionRequestMode.PERMISSION_AND_SETTING)
        // An interrupted request comes back with no permissions and no results.
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, emptyArray(), IntArray(0))
        idle()
        assertEquals(listOf(PermissionDecision.Denied(PermissionDecision.Denied.DeniedReason.PERMISSION)), decisions)
    }
}
