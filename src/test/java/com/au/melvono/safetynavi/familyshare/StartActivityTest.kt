package com.au.melvono.safetynavi.familyshare

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.StandInNetwork

@RunWith(AppTestRunner::class)
class StartActivityTest {
    @get:Rule
    val network = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<SafetyNaviApplication>()

    /** J02: a fresh install starts in the onboarding graph of the start screen, at the terms. */
    @Test
    fun freshInstallShowsTheTerms() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_start) as NavHostFragment
        assertEquals(R.id.terms_fragment, host.navController.currentDestination?.id)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Accept").fetchSemanticsNodes().isNotEmpty() }
    }

    /** J05: a forced-update range holding this version (203) replaces the start screen with the force-update screen. */
    @Test
    fun forceUpdateRangeOpensTheForceUpdateScreen() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(app).clearNextStartedActivities()
        publishRanges("""[{"from":204,"to":999}]""")
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(activity.isFinishing)

        publishRanges("""[{"from":0,"to":203}]""")
        assertEquals(ForceUpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    /** The Remote Config instance outlives this test's application: later tests start with no range holding this version. */
    @After
    fun noForcedUpdate() = publishRanges("""[{"from":204,"to":999}]""")

    private fun publishRanges(ranges: String) {
        FirebaseRemoteConfig.getInstance()
            .publishTemplate(mapOf("android_forced_update_versions" to """{"target_version_ranges":$ranges}"""))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
