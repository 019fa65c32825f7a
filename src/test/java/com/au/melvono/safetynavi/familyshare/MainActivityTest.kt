package com.au.melvono.safetynavi.familyshare

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import app.api.UserApi
import app.api.UserRemoteSource
import app.bff.RegisterStatus
import com.google.android.material.bottomnavigation.BottomNavigationView
import partner.PartnerRemoteSource
import sms.DefaultSmsSendModeProvider
import testsupport.awaitText
import testsupport.ok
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

    @get:Rule
    val compose = createEmptyComposeRule()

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

    /** J35: the partner token link opens the confirmation; registering, then the completion's OK, returns to the tab it opened over. */
    @Test
    fun partnerTokenLinkRegistersAndReturns() {
        val token = runBlocking {
            network.member("bob", StandInNetwork.BOB_PHONE)
            UserRemoteSource(network.api<UserApi>(), DefaultSmsSendModeProvider).fetchUserToken().ok()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, startOnboarded("safetynavi://partner/register?token=$token")).setup().get()
        compose.awaitText("Register")
        compose.onNodeWithText("Register").performClick()
        compose.awaitText("OK")
        compose.onNodeWithText("OK").performClick()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
        compose.waitUntil(5_000) { nav.currentDestination?.id == R.id.map_top_fragment }
        val alice = network.appUsers().getUser()
        assertEquals(RegisterStatus.REGISTERED, runBlocking { PartnerRemoteSource(network.api()).fetchPartnerships(alice.id).ok().single().registerStatus })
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
