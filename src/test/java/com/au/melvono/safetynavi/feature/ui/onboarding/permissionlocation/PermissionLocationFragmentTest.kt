package com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation

import android.Manifest
import androidx.lifecycle.Lifecycle
import com.au.melvono.safetynavi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.OnboardingHost

/** Without location the screen stays; once fine and background location are granted, resuming goes on. */
@RunWith(AppTestRunner::class)
class PermissionLocationFragmentTest {
    @Test
    fun grantingLocationGoesOnToTheNotificationScreen() {
        val screen = PermissionLocationFragment()
        val host = OnboardingHost.show(screen, R.id.permission_location_fragment)
        assertEquals(R.id.permission_location_fragment, host.nav.currentDestination?.id)

        // The user grants location (also in the background) in the system dialog and comes back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow()
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow()
        host.awaitDestination(R.id.permission_notification_fragment)
    }
}
