package com.au.melvono.safetynavi.familyshare

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import app.api.UserApi
import app.bff.RegisterStatus
import partner.PartnerRemoteSource
import app.api.UserRemoteSource
import app.api.auth.AuthApi
import app.api.auth.AuthRemoteSource
import auth.error.HeaderKey
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import headers.store.HeaderStore
import model.relation.Relation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import sms.DefaultSmsSendModeProvider
import testsupport.awaitText
import testsupport.ok
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.StandInNetwork
import testsupport.idleUntil
import testsupport.launchMain
import testsupport.failingOnCrashes

/** After onboarding (a stable launch) the start screen loads the account and opens the main screen with its three tabs. */
@RunWith(AppTestRunner::class)
class MainActivityTest {
    @get:Rule
    val network = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<SafetyNaviApplication>()

    /** A deep link to a tab, opened from outside, reaches the main screen and selects that tab. */
    @Test
    fun tabDeepLinkSelectsTheTab() {
        onboardedChild()
        val main = launch("safetynavi://app/open?tab=history")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.tab_history, main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId)
    }

    /**
     * What a child's onboarding left on this device, as a new process finds it: the account of the
     * device on the server (number and name); launchMain stores the role and the stable launch; nothing in memory.
     */
    private fun onboardedChild(): BffUser = runBlocking {
        val auth = AuthRemoteSource(network.api<AuthApi>())
        network.header(HeaderKey.AUTHORIZATION_TOKEN, "Bearer ${auth.update(null, "fcm").ok().token}")
        val users = UserRemoteSource(network.api(), DefaultSmsSendModeProvider)
        users.registerPhoneNumber(PHONE).ok()
        users.verifyPhoneNumber(network.server.backend().smsCode(PHONE)).ok()
        val user = auth.login(null).ok().users.single()
        users.updateUser(user.copy(name = "Taro")).ok()
        HeaderStore.instance.sendRequest(HeaderKey.AUTHORIZATION_TOKEN)
        user
    }

    /** The child's stable launch (the role stored), from the launcher or with [link]. */
    private fun launch(link: String? = null): MainActivity = launchMain(link, role = Relation.CHILD)

    /** A link opened while the app runs shows a second main screen, without a crash. */
    @Test
    fun aLinkWhileTheAppRunsShowsTheMainScreenAgain() {
        onboardedChild()
        val main = failingOnCrashes {
            launch()
            // The first main screen's permission request is not the second main screen.
            while (shadowOf(app).nextStartedActivity != null) Unit
            val second = launch("safetynavi://app/open?tab=history")
            // Meanwhile the second screen's map reads its saved coordinate.
            idleUntil(3_000) { false }
            second
        }
        assertEquals(R.id.tab_history, main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId)
    }

    /** The partner token link opens the confirmation; registering, then the completion's OK, returns to the tab it opened over. */
    @Test
    fun partnerTokenLinkRegistersAndReturns() {
        val token = runBlocking {
            val users = UserRemoteSource(network.api<UserApi>(), DefaultSmsSendModeProvider)
            users.updateUser(network.member("bob", StandInNetwork.BOB_PHONE).copy(name = "Bob")).ok()
            users.fetchUserToken().ok()
        }
        val child = onboardedChild()
        val main = launch("safetynavi://partner/register?token=$token")
        compose.awaitText("Register")
        compose.onNodeWithText("Register").performClick()
        compose.awaitText("OK")
        compose.onNodeWithText("OK").performClick()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
        compose.waitUntil(5_000) { nav.currentDestination?.id == R.id.map_top_fragment }
        assertEquals(RegisterStatus.REGISTERED, runBlocking { PartnerRemoteSource(network.api()).fetchPartnerships(child.id).ok().single().registerStatus })
        // The first My page view lists the partner.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_my_page
        compose.awaitText("Bob")
    }

    /** A token that no one holds (unknown or expired) shows the not-member page. */
    @Test
    fun anUnknownPartnerTokenShowsTheNotMemberPage() {
        onboardedChild()
        launch("safetynavi://partner/register?token=unknown")
        compose.awaitText("No one was found to register as your partner.")
    }

    /** In a new process: the start loads the account again, so each tab shows the user's data. */
    @Test
    fun aStableLaunchLoadsTheAccountAgain() {
        onboardedChild()
        val tabs = launch().findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        assertEquals(listOf(R.id.tab_map, R.id.tab_history, R.id.tab_my_page), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId })
        tabs.selectedItemId = R.id.tab_history
        shadowOf(android.os.Looper.getMainLooper()).idle()
        tabs.selectedItemId = R.id.tab_my_page
        compose.awaitText("Taro")
        assertEquals(PHONE, network.appUsers().getUser().phoneNumber)
    }

    /** A parent's stable launch logs in again through the sign-in SDK (no page shown), so My page shows the parent's account. */
    @Test
    fun aParentsStableLaunchLogsInAgainThroughTheSignIn() {
        runBlocking {
            val alice = network.member("alice", StandInNetwork.ALICE_PHONE)
            UserRemoteSource(network.api(), DefaultSmsSendModeProvider).updateUser(alice.copy(name = "Alice")).ok()
        }
        launchMain(account = "alice").findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_my_page
        compose.awaitText("Alice")
    }

    /** The BCP mode that the start's login saved shows the BCP start dialog and disables the History tab. */
    @Test
    fun aStableLaunchInBcpShowsItsDialogAndDisablesHistory() {
        network.server.backend().setMapMode(onboardedChild().id, "BCP")
        val main = launch()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.menu.findItem(R.id.tab_history).isEnabled)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
    }

    private companion object {
        const val PHONE = "09012345678"
    }
}
