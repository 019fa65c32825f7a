package com.au.melvono.safetynavi.familyshare

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.api.auth.AuthRemoteSource
import app.login.LoginLocalSource
import app.result.Result
import headers.store.HeaderStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import model.relation.Relation
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner
import testsupport.StandInNetwork
import testsupport.RestartRecorder
import testsupport.launchMain
import app.api.UserRemoteSource
import sms.DefaultSmsSendModeProvider
import java.time.Clock
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.annotation.Config

/**
 * The session check of the start screen. A child's session is opened by the check on start;
 * once the server has ended it, the next 10-minute check shows the session dialog.
 */
@RunWith(AppTestRunner::class)
@Config(instrumentedPackages = ["app.activity."], shadows = [RestartRecorder::class])
class ActivityAuthViewModelTest {
    @get:Rule
    val network = StandInNetwork()

    private val app = ApplicationProvider.getApplicationContext<SafetyNaviApplication>()

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun endedSessionShowsTheSessionDialogAtTheNextCheck() {
        runBlocking { LoginLocalSource(app).updateRoleMode(Relation.CHILD) }
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        // The check runs from the second start on, once the login state has been read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        controller.pause().stop().restart().start().resume()
        idleUntil { HeaderStore.instance.headers["Authorization"]?.startsWith("Bearer ") == true }

        // The session ends on the server (a logout with the app's own token).
        assertTrue(runBlocking { AuthRemoteSource(network.api()).logout(null) } is Result.Success)
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), app.getString(R.string.app_session_time_out_dialog_title) in texts)
    }

    /** A 2001 (the access token expired) starts the check, whose update renews the session: no dialog, the next call is answered. */
    @Test
    fun anExpiredTokenIsRenewedByTheCheckItStarts() {
        launchMain(role = Relation.CHILD)
        network.server.backend().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(25)))
        val users = UserRemoteSource(network.api(), DefaultSmsSendModeProvider)
        assertTrue(runBlocking { users.fetchUserToken() } is Result.Failure)
        // The map tab's partner list, fetched every 20 s, meets the 2001.
        shadowOf(Looper.getMainLooper()).idleFor(21, TimeUnit.SECONDS)
        idleUntil { runBlocking { users.fetchUserToken() } is Result.Success }
        shadowOf(Looper.getMainLooper()).idleFor(21, TimeUnit.SECONDS)
        assertEquals(emptyList<Any>(), ShadowDialog.getShownDialogs())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
