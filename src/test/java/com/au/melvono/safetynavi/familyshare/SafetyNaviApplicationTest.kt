package com.au.melvono.safetynavi.familyshare

import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import headers.store.HeaderStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner

/**
 * The application's onCreate as Android runs it: the initializers, the request headers of
 * the controller and the force-update watcher.
 */
@RunWith(AppTestRunner::class)
class SafetyNaviApplicationTest {

    private val app = ApplicationProvider.getApplicationContext<SafetyNaviApplication>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startSetsTheRequestHeadersAndTheNotificationChannels() {
        idle()
        val headers = HeaderStore.instance.headers
        assertEquals("2.0.3", headers["X-App-Version"])
        assertEquals("Android", headers["X-Device-Platform"])
        assertEquals(36, headers.getValue("X-Uuid").length)
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        assertEquals(setOf("positioning", "news", "information"), channels.toSet())
    }

    @Test
    fun forceUpdateIsBroadcastOnlyForARangeHoldingThisVersion() {
        idle()
        publishRanges("""[{"from":204,"to":999}]""")
        assertEquals(0, forceUpdateBroadcasts())
        publishRanges("""[{"from":200,"to":203}]""")
        // At least one: the Remote Config instance outlives each test's application, so the
        // watchers of earlier tests' applications hear the update too.
        assertTrue(forceUpdateBroadcasts() >= 1)
    }

    private fun publishRanges(ranges: String) {
        FirebaseRemoteConfig.getInstance()
            .publishTemplate(mapOf("android_forced_update_versions" to """{"target_version_ranges":$ranges}"""))
        idle()
    }

    private fun forceUpdateBroadcasts() = shadowOf(app).broadcastIntents.count { it.action == "force_update" }
}
