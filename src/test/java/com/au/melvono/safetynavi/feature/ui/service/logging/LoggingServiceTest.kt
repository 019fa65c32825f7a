package com.au.melvono.safetynavi.feature.ui.service.logging

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.login.LoginLocalSource
import headers.store.HeaderStore
import android.os.SystemClock
import java.time.Duration
import kotlinx.coroutines.runBlocking
import model.relation.Relation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.StandInNetwork

/** The background logger posts the provider's fixes, and pauses in privacy mode. */
@RunWith(AppTestRunner::class)
class LoggingServiceTest {
    @get:Rule val net = StandInNetwork()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun start(): LoggingService {
        // Signed in from this device (the app's own X-Uuid header, set at start).
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking {
            // getValue throws if the header is still missing.
            net.signIn("alice", HeaderStore.instance.headers.getValue("X-Uuid"))
            LoginLocalSource(app).updateRoleMode(Relation.PARENT)
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent(app, LoggingService::class.java).setAction(LoggingAction.START.action)
        // startCommand(0, 1) delivers the START intent once, with start id 1.
        return Robolectric.buildService(LoggingService::class.java, intent).create().startCommand(0, 1).get()
    }

    /**
     * Offset in ms added to every fix's time; it grows by 61 s per walk, and JUnit's fresh
     * instance per test restarts it at zero.
     */
    private var minute = 0L

    /** Gives the provider a fix a minute after the last (its update interval) and lets the service's one-second sampling pass. */
    private fun walk(lat: Double, lon: Double) {
        // 61 s keeps each fix just over the one-minute interval past the previous one; after three
        // walks the offset is 183 000 ms.
        minute += 61_000
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 10f
            // Both clocks get the same offset, with the elapsed one in nanoseconds: 61 000 ms
            // becomes 61 000 000 000 ns.
            time = System.currentTimeMillis() + minute; elapsedRealtimeNanos = (SystemClock.elapsedRealtime() + minute) * 1_000_000
        })
        // 20 × 100 ms gives 2 s of looper time for the sampling, and the 20 ms real sleeps let the
        // worker thread run.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
    }

    /**
     * Reads the content text of notification id 1; getNotification returns null if it was never
     * posted, and the shadow call would then fail.
     */
    private fun statusText(service: LoggingService) =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
            .let { shadowOf(it).contentText.toString() }

    @Test
    fun threeFixesArePostedToTheServer() {
        val service = start()
        // The service asks for updates from its worker thread: wait until it listens before the first fix.
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // Polls for up to 5 s of wall time; after that the test goes on, and the fix assertions
        // would fail.
        val listening = System.currentTimeMillis() + 5_000
        while (locations.locationUpdateListeners.isEmpty() && System.currentTimeMillis() < listening) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        walk(35.681, 139.767)
        walk(35.682, 139.768)
        walk(35.683, 139.769)
        val end = System.currentTimeMillis() + 5_000
        // Polls until three fixes reach the server or 5 s pass, because posting happens off the
        // main thread.
        while (net.server.backend().receivedFixes().size < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(listOf("35.681,139.767", "35.682,139.768", "35.683,139.769"),
            net.server.backend().receivedFixes().map { it.substringAfter(' ') })
        assertEquals(app.getString(com.au.melvono.safetynavi.R.string.loggingStateLogging), statusText(service))
    }

    @Test
    fun withoutTheLocationPermissionTheServiceStopsItself() {
        // No start(), so no sign-in and no permissions: the service must stop itself once its
        // start work has run.
        val intent = Intent(app, LoggingService::class.java).setAction(LoggingAction.START.action)
        val service = Robolectric.buildService(LoggingService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
