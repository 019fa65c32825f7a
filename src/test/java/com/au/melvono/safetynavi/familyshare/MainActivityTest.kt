package com.au.melvono.safetynavi.familyshare

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.StandInNetwork
import testsupport.idleUntil
import testsupport.launchMain
import testsupport.mainThreadCrashes

/** J03: after onboarding (a stable launch) the start screen opens the main screen with its three tabs. */
@RunWith(AppTestRunner::class)
class MainActivityTest {
    @get:Rule
    val network = StandInNetwork()

    private val app = ApplicationProvider.getApplicationContext<SafetyNaviApplication>()

    /** The start screen of an onboarded, signed-in user, and the activity it opens. */
    private fun startOnboarded(link: String? = null): android.content.Intent {
        // Onboarding ended signed in: the map tab loads the user's partners.
        runBlocking { network.appMember("alice", StandInNetwork.ALICE_PHONE) }
        app.getSharedPreferences("launch_check", Context.MODE_PRIVATE).edit().putBoolean("stable_launch", true).commit()
        val launch = android.content.Intent(app, StartActivity::class.java).apply {
            if (link != null) { action = android.content.Intent.ACTION_VIEW; data = android.net.Uri.parse(link) }
        }
        val start = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        return shadowOf(start).nextStartedActivity
    }

    /** J04: a deep link to a tab, opened from outside, reaches the main screen and selects that tab. */
    @Test
    fun tabDeepLinkSelectsTheTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java, startOnboarded("safetynavi://app/open?tab=history")).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.tab_history, main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId)
    }

    /** J04, J08: a link opened while the app runs shows a second main screen, without a crash. */
    @Test
    fun aLinkWhileTheAppRunsShowsTheMainScreenAgain() {
        val crashes = mainThreadCrashes()
        Robolectric.buildActivity(MainActivity::class.java, startOnboarded()).setup()
        val main = launchMain("safetynavi://app/open?tab=history")
        idleUntil(3_000) { crashes.isNotEmpty() }
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(R.id.tab_history, main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId)
    }

    @Test
    fun stableLaunchOpensTheTabs() {
        val intent = startOnboarded()
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        assertEquals(listOf(R.id.tab_map, R.id.tab_history, R.id.tab_my_page), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId })
    }
}
