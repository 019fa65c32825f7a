/*
 * Drives the old-app check screen under Robolectric. The shadow package manager installs the
 * previous app's package, the screen is shown in an onboarding host, and its delete button and
 * then the dialog's Okay are tapped. The test checks that an app-details settings intent for that
 * package was started while navigation stayed put. It then deletes the package and lowers and
 * raises the fragment's max lifecycle, so the screen's resume check runs again and moves on to the
 * location permission screen.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck

import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import com.au.melvono.safetynavi.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.OnboardingHost

/** With the previous app installed the screen stays and leads to its settings page; once it is deleted, resuming goes on. */
@RunWith(AppTestRunner::class)
class OldAppCheckFragmentTest {
    /**
     * An empty rule launches no activity; the host shown below supplies the content, and the rule
     * only finds and taps its nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun previousAppInstalledLeadsToItsDeletionThenGoesOn() {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { packageName = "com.au.melvono.anshinnavi" })
        val screen = OldAppCheckFragment()
        val host = OnboardingHost.show(screen, R.id.old_app_check_fragment)
        compose.onNodeWithText("Delete the previous app").performClick()
        compose.onNode(hasText("Okay") and hasAnyAncestor(isDialog())).performClick()
        // Lets the click's work finish before the started activity is read from the shadow.
        compose.waitForIdle()
        val settings = shadowOf(host).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.au.melvono.anshinnavi", settings.dataString)
        // The screen must not leave while the package is still installed.
        assertEquals(R.id.old_app_check_fragment, host.nav.currentDestination?.id)

        // The user deletes it and comes back.
        packages.deletePackage("com.au.melvono.anshinnavi")
        // Dropping to STARTED first makes the next step a real resume; raising an already resumed
        // fragment to RESUMED would fire no onResume.
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow()
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow()
        host.awaitDestination(R.id.permission_location_fragment)
    }
}
