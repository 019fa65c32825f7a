package com.au.melvono.safetynavi.familyshare.service

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.feature.ui.onboarding.login.LoginFragment
import io.repro.android.Repro
import app.login.LoginLocalSource
import kotlinx.coroutines.runBlocking
import model.relation.Relation
import org.junit.Rule
import repository.NotificationRepository
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.awaitText
import testsupport.appSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner

/**
 * Push messages through the app's messaging service, injected from the application's component.
 */
@RunWith(AppTestRunner::class)
class AnshinFirebaseMessagingServiceTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Notification manager whose shadow lists every notification posted in the test.
     */
    private val notifications = app.getSystemService(NotificationManager::class.java)!!

    /**
     * Each call builds and creates a new service instance, running its onCreate.
     */
    private fun service() = Robolectric.buildService(AnshinFirebaseMessagingService::class.java).create().get()

    private fun message(channel: String, data: Map<String, String>) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "Partner arrived")
        putString("gcm.n.body", "Bob arrived at school")
        // Chooses the channel: information is expected to show, promotion to be dropped.
        putString("gcm.n.android_channel_id", channel)
        // Data pairs go into the same bundle as the notification keys, so they become the
        // message's data payload.
        data.forEach { (key, value) -> putString(key, value) }
    })

    /** Waits until the service has marked the message received (its last step). */
    private fun awaitHandled(data: Map<String, String>) {
        // Polls every 20 ms for up to 10 seconds and does not fail on timeout; the assertions that
        // follow catch a message that was not handled.
        val end = System.currentTimeMillis() + 10_000
        while (!Repro.isAlreadyReceivedPushNotification(app, data) && System.currentTimeMillis() < end) Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aMessageOnTheInformationChannelShowsANotificationOpeningItsUrl() {
        val data = mapOf("url" to "https://example.com/news/1")
        service().onMessageReceived(message("information", data))
        awaitHandled(data)

        // single() also fails if the message produced more than one notification.
        val shown = shadowOf(notifications).allNotifications.single()
        assertEquals("information", shown.channelId)
        assertEquals("Partner arrived", shadowOf(shown).contentTitle)
        assertEquals("Bob arrived at school", shadowOf(shown).contentText)
        // The intent saved in the content PendingIntent is what a tap launches: a VIEW of the
        // message's url.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("https://example.com/news/1", tap.dataString)
    }

    @Test
    fun aMessageOnAnUnknownChannelIsDropped() {
        val data = mapOf("url" to "https://example.com/news/2")
        service().onMessageReceived(message("promotion", data))
        // The wait only ends early if the dropped message is still marked received; otherwise it
        // runs to its timeout before the empty check.
        awaitHandled(data)

        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun aNewTokenReachesTheServerWithTheNextSessionUpdate() {
        service().onNewToken("fcm-new")
        val end = System.currentTimeMillis() + 5_000
        // The new token is stored asynchronously; this waits up to 5 seconds for the repository to
        // hold it.
        while (appSingleton<NotificationRepository>().pushToken() != "fcm-new" && System.currentTimeMillis() < end) Thread.sleep(20)

        // The child login's session update (/v2/information/update) carries it.
        // A fresh install: no role chosen yet.
        runBlocking { LoginLocalSource(ApplicationProvider.getApplicationContext()).updateRoleMode(Relation.NONE) }
        val host = OnboardingHost.show(LoginFragment(), R.id.login_fragment)
        compose.awaitText("I am the child")
        compose.onNodeWithText("I am the child").performClick()
        // Reaching the user info check means the child login has finished, so the server has
        // already received the session update.
        host.awaitDestination(R.id.user_info_check_fragment)
        assertEquals("fcm-new", net.server.backend().notificationToken(net.appUsers().getUsers().single().id))
    }
}
