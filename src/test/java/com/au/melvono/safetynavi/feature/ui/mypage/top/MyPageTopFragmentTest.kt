package com.au.melvono.safetynavi.feature.ui.mypage.top

import android.Manifest
import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.fragment.NavHostFragment
import app.bff.RegisterStatus
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.familyshare.MainActivity
import com.au.melvono.safetynavi.familyshare.StartActivity
import org.robolectric.shadows.ShadowAlarmManager
import app.settings2.AppPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertFalse
import org.robolectric.annotation.Config
import partner.PartnerRemoteSource
import testsupport.StandInNetwork.Companion.ALICE_PHONE
import testsupport.StandInNetwork.Companion.BOB_PHONE
import testsupport.ok
import testsupport.launchMain
import testsupport.idleUntil
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.au.melvono.safetynavi.feature.ui.web.WebViewFragment
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import androidx.test.core.app.ApplicationProvider
import app.api.UserRemoteSource
import app.auth.AuTokenStore
import app.bff.LoginProvider
import app.login.LoginLocalSource
import app.partnership.cache.PartnershipCache
import app.result.Result
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import app.bff.BffUserHashWithPartnerships
import com.au.melvono.safetynavi.feature.ui.service.logging.LoggingAction
import com.au.melvono.safetynavi.feature.ui.service.logging.LoggingService
import headers.store.HeaderStore
import kotlinx.coroutines.runBlocking
import model.relation.Relation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sms.DefaultSmsSendModeProvider
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.awaitText
import testsupport.appSingleton
import testsupport.RestartRecorder

/** My page of a paying parent (alice, partner Bob) from the tab's top. */
@RunWith(AppTestRunner::class)
@Config(instrumentedPackages = ["app.activity."], shadows = [RestartRecorder::class])
class MyPageTopFragmentTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun show(): OnboardingHost {
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking {
            net.partnership()
            // Signed in from this device (the app's own X-Uuid header), with the au token the app keeps.
            val alice = net.signIn("alice", HeaderStore.instance.headers.getValue("X-Uuid")).users.single()
            net.appUsers().setUser(alice)
            // The partner list the app held before Bob approved.
            PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, emptyList())))
            appSingleton<AuTokenStore>().saveAuToken(AuToken("auone-alice", "oidc-alice"))
            LoginLocalSource(app).updateRoleMode(Relation.PARENT)
        }
        net.appUsers().savePaymentTypes(listOf(LoginProvider.SMARTPASS))
        val host = OnboardingHost.show(MyPageTopFragment(), R.id.my_page_top_fragment, R.xml.main_navigation)
        compose.awaitText("Log out of your account")
        return host
    }

    /**
     * My page as the launcher reaches it: [account] (paid) signed in from this device in [role], as
     * onboarding leaves it; the start screen's stable launch loads the account (a parent's through
     * the sign-in SDK) and opens the main screen; then its My page tab.
     */
    private fun launch(account: String, role: Relation = Relation.PARENT): MainActivity {
        runBlocking {
            net.server.backend().markPaid(net.signIn(account, HeaderStore.instance.headers.getValue("X-Uuid")).users.single().id, "SMARTPASS")
        }
        val main = launchMain(account = account, role = role)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_my_page
        compose.awaitText("Licenses")
        return main
    }

    private fun MainActivity.awaitDestination(destination: Int) {
        val nav = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
        idleUntil { nav.currentDestination?.id == destination }
        assertEquals(destination, nav.currentDestination?.id)
    }

    /** A sync lists the partner; the version shows; the quit menu opens the quit screen. */
    @Test
    fun syncListsThePartnersAndQuitOpensItsScreen() {
        val host = show()
        compose.onNode(hasText("Reload list") and hasClickAction()).performClick()
        compose.awaitText("Bob")
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        compose.onNodeWithText(app.getString(R.string.version_name_format, version)).performScrollTo()

        compose.onNodeWithText("Quit the service").performScrollTo().performClick()
        host.awaitDestination(R.id.member_quit_fragment)
    }

    /** Licences open the licence list; terms open the web view on the terms page. */
    @Test
    fun licencesAndTermsOpenTheirPages() {
        val host = show()
        compose.onNodeWithText("Licenses").performScrollTo().performClick()
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)

        compose.onNodeWithText("Terms of use").performScrollTo().performClick()
        host.awaitDestination(R.id.web_view_fragment)
        val page = WebViewFragment().apply { arguments = host.nav.currentBackStackEntry!!.arguments }
        OnboardingHost.show(page, R.id.web_view_fragment, R.xml.main_navigation)
        compose.waitForIdle()
        fun webView(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
        val url: String? = shadowOf(webView(page.requireView())!!).lastLoadedUrl
        assertTrue("$url", url?.endsWith("static/html/app/terms/terms.html?type=android") == true)
    }

    /** A sync while the server is down offers a retry. */
    @Test
    fun aSyncWithTheServerDownOffersARetry() {
        show()
        net.server.stop()
        compose.onNode(hasText("Reload list") and hasClickAction()).performClick()
        compose.awaitText("The data could not be loaded. Tap OK to try again.")
    }

    /** A parent's logout, confirmed, ends the session on the server; the done dialog's OK restarts the app. */
    @Test
    fun logoutEndsTheSessionAndRestarts() {
        runBlocking { net.member("alice", ALICE_PHONE) }
        launch("alice")
        val alice = net.appUsers().getUser()
        val restarts = RestartRecorder.restarts
        compose.onNodeWithText("Log out of your account").performScrollTo().performClick()
        compose.onNodeWithText("Log out").performClick()
        compose.awaitText("You have logged out")

        val users = UserRemoteSource(net.api(), DefaultSmsSendModeProvider)
        assertTrue(runBlocking { users.updateUser(alice.copy(name = "Alice")) } is Result.Failure)
        compose.onNodeWithText("OK").performClick()
        assertTrue(idleUntil { RestartRecorder.restarts > restarts })

        // The restart starts signed out, at the login choice (the terms and permissions given at the onboarding).
        runBlocking { appSingleton<AppPreferences>().setTerms(1) }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        compose.awaitText("I am the child")
    }

    /** The registration button leads to partner registration; a number found asks its owner, so the request waits on My page. */
    @Test
    fun registrationByNumberWaitsForThePartner() {
        val bob = runBlocking { net.member("bob", BOB_PHONE) }
        runBlocking { net.member("alice", ALICE_PHONE) }
        val main = launch("alice")
        compose.onNodeWithText("Register a partner").performScrollTo().performClick()
        main.askBob()
        main.awaitDestination(R.id.my_page_top_fragment)

        // The other side of a request: alice's own request waits (TEMPORARY), bob is asked (REQUESTED).
        compose.awaitText("Waiting for acceptance")
        assertTrue(compose.onAllNodesWithText("See partner requests").fetchSemanticsNodes().isEmpty())
        val partners = PartnerRemoteSource(net.api())
        assertEquals(RegisterStatus.REQUESTED, runBlocking { net.signIn("bob"); partners.fetchPartnerships(bob.id).ok().single().registerStatus })
    }

    /** Partner registration, from its start page: a smartphone partner, Bob's number, registered, the completion's OK. */
    private fun MainActivity.askBob() {
        awaitDestination(R.id.destinationId)
        compose.onNodeWithText("Smartphone with this app").performScrollTo().performClick()
        compose.onNode(hasSetTextAction()).performTextInput(BOB_PHONE)
        compose.onNodeWithText("Next").performClick()
        compose.awaitText("Register")
        compose.onNodeWithText("Register").performClick()
        compose.awaitText("OK")
        compose.onNodeWithText("OK").performClick()
    }

    /** A number asked from the map tab; the first My page view lists the request waiting. */
    @Test
    fun aRequestFromTheMapTabWaitsOnTheFirstMyPage() {
        runBlocking { net.member("bob", BOB_PHONE); net.member("alice", ALICE_PHONE) }
        val main = launchMain()
        compose.awaitText("Register a partner")
        compose.onNodeWithText("Register a partner").performClick()
        main.askBob()
        main.awaitDestination(R.id.map_top_fragment)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_my_page
        compose.awaitText("Waiting for acceptance")
    }

    /** The members' notification setting row opens the alert settings. */
    @Test
    fun notificationSettingRowOpensTheAlertSettings() {
        runBlocking { net.member("alice", ALICE_PHONE) }
        val main = launch("alice")
        compose.onNodeWithText("Notification settings").performScrollTo().performClick()
        main.awaitDestination(R.id.information_top_fragment)
    }

    /** Bob approves alice's request from My page's request row; back on My page she is his partner, the row gone. */
    @Test
    fun anApprovedRequestShowsOnMyPage() {
        runBlocking {
            net.member("bob", BOB_PHONE)
            net.member("alice", ALICE_PHONE)
            PartnerRemoteSource(net.api()).registerPartner(BffPartner("Bob", null, BffPlatform.V2_ANDROID, BOB_PHONE, UserIcon.TYPE2)).ok()
        }
        val main = launch("bob")
        compose.onNode(hasText("Reload list") and hasClickAction()).performClick()
        compose.awaitText("See partner requests")
        compose.onNodeWithText("See partner requests").performClick()
        compose.onAllNodesWithText("Agree and start").onFirst().performClick()
        compose.onNode(hasText("Approve") and hasAnyAncestor(isDialog())).performClick()
        main.awaitDestination(R.id.my_page_top_fragment)

        compose.awaitText(ALICE_PHONE)
        assertTrue(compose.onAllNodesWithText("See partner requests").fetchSemanticsNodes().isEmpty())
    }

    /** A name saved on the user page shows on My page when it comes back. */
    @Test
    fun anEditedNameShowsOnMyPage() {
        runBlocking {
            val alice = net.member("alice", ALICE_PHONE)
            UserRemoteSource(net.api(), DefaultSmsSendModeProvider).updateUser(alice.copy(name = "Alice")).ok()
        }
        val main = launch("alice")
        compose.onNodeWithText("Alice").performClick()
        main.awaitDestination(R.id.my_page_user_fragment)
        compose.onNode(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)).performClick()
        main.awaitDestination(R.id.my_page_name_edit_fragment)
        compose.onNode(hasSetTextAction()).performTextReplacement("Alicia")
        compose.onNodeWithText("Save").performClick()
        main.awaitDestination(R.id.my_page_user_fragment)
        main.onBackPressedDispatcher.onBackPressed()
        main.awaitDestination(R.id.my_page_top_fragment)

        idleUntil(2_000) { false } // the sync that the return starts ends
        compose.onNodeWithText("Alicia").assertExists()
    }

    /** A child's login from My page (the sign-in SDK) makes it a parent's device, and the location logger keeps running. */
    @Test
    fun loginFromMyPageKeepsTheLoggerRunning() {
        runBlocking { net.member("kid", "09055550005") }
        launch("kid", Relation.CHILD)
        compose.onNodeWithText("Log in").performScrollTo().performClick()
        compose.awaitText("Logged in")

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val start = Intent(app, LoggingService::class.java).setAction(LoggingAction.START.action)
        val service = Robolectric.buildService(LoggingService::class.java, start).create().startCommand(0, 1).get()
        idleUntil(3_000) { false }
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    /** The privacy switch is stored, and the logging service, started then, reports privacy mode. */
    @Test
    fun privacyModePausesTheLogger() {
        show()
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.waitUntil(5_000) { runCatching { compose.onNode(isToggleable()).assertIsEnabled() }.isSuccess }

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val start = Intent(app, LoggingService::class.java).setAction(LoggingAction.START.action)
        Robolectric.buildService(LoggingService::class.java, start).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val end = System.currentTimeMillis() + 5_000
        fun status() = notifications.getNotification(1)?.let { shadowOf(it).contentText.toString() }
        while (status() != app.getString(R.string.loggingStatePrivacyMode) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(app.getString(R.string.loggingStatePrivacyMode), status())
    }
}
