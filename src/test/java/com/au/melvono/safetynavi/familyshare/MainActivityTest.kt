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

/** J03: after onboarding (a stable launch) the start screen opens the main screen with its three tabs. */
@RunWith(AppTestRunner::class)
class MainActivityTest {
    @get:Rule
    val network = StandInNetwork()

    private val app = ApplicationProvider.getApplicationContext<SafetyNaviApplication>()

    @Test
    fun stableLaunchOpensTheTabs() {
        // Onboarding ended signed in: the map tab loads the user's partners.
        runBlocking { network.appMember("alice", StandInNetwork.ALICE_PHONE) }
        app.getSharedPreferences("launch_check", Context.MODE_PRIVATE).edit().putBoolean("stable_launch", true).commit()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val intent = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        assertEquals(listOf(R.id.tab_map, R.id.tab_history, R.id.tab_my_page), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId })
    }
}
