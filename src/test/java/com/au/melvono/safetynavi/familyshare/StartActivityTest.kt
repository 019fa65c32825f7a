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
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.login.LoginLocalSource
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import kotlinx.coroutines.runBlocking
import model.relation.Relation
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import testsupport.idleUntil
import testsupport.AppTestRunner
import testsupport.StandInNetwork

@RunWith(AppTestRunner::class)
class StartActivityTest {
    @get:Rule
    val network = StandInNetwork()

    /**
     * An empty rule hosts no content of its own; it queries the Compose nodes of whichever
     * activity the test builds with Robolectric.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<SafetyNaviApplication>()

    /** A fresh install starts in the onboarding graph of the start screen, at the terms. */
    @Test
    fun freshInstallShowsTheTerms() {
        // Built with no intent; the start destination is read straight after setup, before any
        // idling, so the terms must be the graph's starting point and not a later hop.
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_start) as NavHostFragment
        assertEquals(R.id.terms_fragment, host.navController.currentDestination?.id)
        // waitUntil throws after 10 seconds if no Accept node appears, so it doubles as the
        // assertion that the terms screen has rendered.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Accept").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * In a new process: a stable launch loads the account behind no onboarding screen. With the
     * network cut, the login's error shows; its Retry, once the network is back, opens the main screen.
     */
    @Test
    fun aStableLaunchOfflineShowsTheLoginErrorAndItsRetryOpensTheMainScreen() {
        // The saved child role and the stable_launch flag in the launch_check preferences are both
        // written before the activity is built, because they decide at launch whether onboarding
        // is skipped.
        runBlocking { LoginLocalSource(app).updateRoleMode(Relation.CHILD) }
        app.getSharedPreferences("launch_check", Context.MODE_PRIVATE).edit().putBoolean("stable_launch", true).commit()
        // The port is kept so the server started again later listens where the app's client
        // already points.
        val port = network.server.port()
        network.server.stop()
        val controller = Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        val created = mutableListOf<Fragment>()
        // Registered before setup, so every fragment created during onCreate is recorded; the true
        // flag also covers fragments nested in the navigation host.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) { created += f }
        }, true)
        val start = controller.setup().get()
        // idleUntil returns whether the condition came true, so the assert fails if the login
        // error dialog never shows.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Only the NavHostFragment was created: no onboarding destination was put under the error.
        assertEquals(listOf(NavHostFragment::class.java), created.map { it.javaClass })
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val title = arrayListOf<View>()
        // Collects the views whose text equals the auth error title; exactly one match shows the
        // dialog is the login error and not another dialog.
        dialog.window!!.decorView.findViewsWithText(title, app.getString(R.string.authErrorTitle), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, title.size)

        // The server must be back before Retry is pressed, otherwise the retried login fails
        // again.
        network.server = StandInServer.start(port)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue as it reads it, so it is captured
        // into next the moment it appears.
        idleUntil { shadowOf(start).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }

    /** A forced-update range holding this version (203) replaces the start screen with the force-update screen. */
    @Test
    fun forceUpdateRangeOpensTheForceUpdateScreen() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Clears whatever was started during setup, so the null check below reflects only the
        // first published range.
        shadowOf(app).clearNextStartedActivities()
        // 204 to 999 does not hold 203, so nothing is started and the activity keeps running.
        publishRanges("""[{"from":204,"to":999}]""")
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(activity.isFinishing)

        // 0 to 203 holds 203: the activity starts ForceUpdateActivity and finishes itself.
        publishRanges("""[{"from":0,"to":203}]""")
        assertEquals(ForceUpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    /** The Remote Config instance outlives this test's application: later tests start with no range holding this version. */
    @After
    fun noForcedUpdate() = publishRanges("""[{"from":204,"to":999}]""")

    /**
     * Publishes the ranges as JSON under android_forced_update_versions, then idles the main
     * looper so the update listeners have run before the caller asserts.
     */
    private fun publishRanges(ranges: String) {
        FirebaseRemoteConfig.getInstance()
            .publishTemplate(mapOf("android_forced_update_versions" to """{"target_version_ranges":$ranges}"""))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
