/*
 * Hosts WebViewFragment on a help URL and drives its WebViewClient by hand through the Robolectric
 * shadow, since no page really loads. One test checks the loaded URL, the text shown after the
 * page finishes, and that a deep link is consumed and published on DeepLinkSharedViewModel's flow.
 * The other checks the error page's buttons and that Back navigates to the map top.
 */
package com.au.melvono.safetynavi.feature.ui.web

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.lifecycleScope
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import com.au.melvono.safetynavi.uicommon.viewmodel.DeepLinkSharedViewModel
import com.au.melvono.safetynavi.uicommon.viewmodel.DeepLinkSharedViewModel.DeepLinkEvent
import deeplink.FunctionType
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.OnboardingHost

/** The web view loads its URL, shows the page title, hands deep links to the app and offers a retry on errors. */
@RunWith(AppTestRunner::class)
class WebViewFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val page = "https://example.com/help"

    private fun open(): Pair<OnboardingHost, WebView> {
        // The URL goes in as navigation args, as the navigation graph would pass it.
        val screen = WebViewFragment().apply { arguments = WebViewFragmentArgs(WebViewInputArg.url(page, false)).toBundle() }
        val host = OnboardingHost.show(screen, R.id.web_view_fragment, R.xml.main_navigation)
        compose.waitForIdle()
        // Fails with a NullPointerException if the fragment's view holds no WebView.
        return host to findWebView(screen.requireView())!!
    }

    /**
     * Depth-first search returning the first WebView met, or null when none exists.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    /**
     * A minimal main-frame GET request, for calling client methods that take a WebResourceRequest.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun thePageLoadsWithItsTitleAndADeepLinkInItOpensItsScreen() {
        val (host, webView) = open()
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        // onPageFinished is called by hand; afterwards the page's URL is expected as visible text.
        shadowOf(webView).webViewClient.onPageFinished(webView, page)
        compose.onNodeWithText(page).assertExists()

        // The activity-scoped view model, the same instance the fragment publishes deep links to.
        val deepLinks by host.viewModels<DeepLinkSharedViewModel>()
        val events = mutableListOf<DeepLinkEvent>()
        // The collector starts before the link is sent, so an event emitted without replay is
        // still captured.
        host.lifecycleScope.launch { deepLinks.eventFlow.collect { events += it } }
        // true means the web view does not load the link and the app handles it instead.
        val handled = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("safetynavi://history/detail?historyId=H1&functionType=spot"))
        // Idling runs the collector coroutine so the event reaches the list before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(handled)
        assertTrue(DeepLinkEvent.HistoryDetail("H1", FunctionType.SPOT) in events)
    }

    @Test
    fun aLoadErrorOffersRetryAndBackLeavesTheScreen() {
        val (host, webView) = open()
        // A main-frame error with a null error object is enough to show the error page.
        shadowOf(webView).webViewClient.onReceivedError(webView, request(page), null)
        compose.onNodeWithText("The page could not be loaded").assertExists()
        compose.onNodeWithText("Retry").assertExists()
        compose.onNodeWithText("Back").performClick()
        // Back leaves for the map top destination rather than retrying.
        host.awaitDestination(R.id.map_top_fragment)
    }
}
