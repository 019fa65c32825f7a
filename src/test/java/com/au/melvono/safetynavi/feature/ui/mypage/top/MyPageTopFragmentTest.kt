package com.au.melvono.safetynavi.feature.ui.mypage.top

import android.Manifest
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

/** J37–J39: My page of a paying parent (alice, partner Bob) from the tab's top. */
@RunWith(AppTestRunner::class)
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
        compose.awaitText("Menu logout")
        return host
    }

    /** J37, J46: a sync lists the partner; the version shows; the quit menu opens the quit screen. */
    @Test
    fun syncListsThePartnersAndQuitOpensItsScreen() {
        val host = show()
        compose.onNode(hasText("Partner info") and hasClickAction()).performClick()
        compose.awaitText("Bob")
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        compose.onNodeWithText(app.getString(R.string.version_name_format, version)).performScrollTo()

        compose.onNodeWithText("Menu member quit").performScrollTo().performClick()
        host.awaitDestination(R.id.member_quit_fragment)
    }

    /** J47: licences open the licence list; terms open the web view on the terms page. */
    @Test
    fun licencesAndTermsOpenTheirPages() {
        val host = show()
        compose.onNodeWithText("Menu license").performScrollTo().performClick()
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)

        compose.onNodeWithText("Menu terms").performScrollTo().performClick()
        host.awaitDestination(R.id.web_view_fragment)
        val page = WebViewFragment().apply { arguments = host.nav.currentBackStackEntry!!.arguments }
        OnboardingHost.show(page, R.id.web_view_fragment, R.xml.main_navigation)
        compose.waitForIdle()
        fun webView(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
        val url: String? = shadowOf(webView(page.requireView())!!).lastLoadedUrl
        assertTrue("$url", url?.endsWith("static/html/app/terms/terms.html?type=android") == true)
    }

    /** J37: a sync while the server is down offers a retry. */
    @Test
    fun aSyncWithTheServerDownOffersARetry() {
        show()
        net.server.stop()
        compose.onNode(hasText("Partner info") and hasClickAction()).performClick()
        compose.awaitText("Dialog message")
    }

    /** J38: a parent's logout, confirmed, ends the session on the server. */
    @Test
    fun logoutEndsTheSession() {
        val alice = show().let { net.appUsers().getUser() }
        compose.onNodeWithText("Menu logout").performScrollTo().performClick()
        compose.onNodeWithText("Log out").performClick()
        compose.awaitText("Logout dialog")

        val users = UserRemoteSource(net.api(), DefaultSmsSendModeProvider)
        assertTrue(runBlocking { users.updateUser(alice.copy(name = "Alice")) } is Result.Failure)
    }

    /** J39: the privacy switch is stored, and the logging service, started then, reports privacy mode. */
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
