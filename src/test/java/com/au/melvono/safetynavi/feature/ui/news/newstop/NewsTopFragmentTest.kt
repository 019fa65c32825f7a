/*
 * Delivers two entries through the Repro SDK before the news fragment is shown, so the feed
 * already holds them when the list loads. The host starts on the My page tab destination and
 * follows the toMyPageNotice action. The test then waits for the second entry's title, clicks the
 * first, and reads "inputArg" from the new back stack entry, expecting the Url variant carrying
 * the clicked entry's link.
 */
package com.au.melvono.safetynavi.feature.ui.news.newstop

import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import io.repro.android.Repro
import io.repro.android.newsfeed.NewsFeedCampaignType
import io.repro.android.newsfeed.NewsFeedEntry
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost

/** The news list from the news feed; an item opens its link in the web view. */
@RunWith(AppTestRunner::class)
class NewsTopFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun bothEntriesAreListedAndOneOpensInTheWebView() {
        // The two entries differ in campaign type, WebMessage and PushNotification, and both must
        // appear in the list.
        Repro.deliverNewsFeed(NewsFeedEntry(NewsFeedCampaignType.WebMessage, "Maintenance on Sunday", null, null,
            Uri.parse("https://example.org/maintenance"), null, Date()))
        Repro.deliverNewsFeed(NewsFeedEntry(NewsFeedCampaignType.PushNotification, "Timer alerts are here", null, null,
            Uri.parse("https://example.org/timer"), null, Date()))

        // Reached from My page's news row.
        val host = OnboardingHost.show(NewsTopFragment(), R.id.tab_my_page, R.xml.main_navigation)
        host.nav.navigate(R.id.toMyPageNotice)
        // Waiting up to 5 seconds for the later entry makes sure the list has loaded before the
        // click below.
        compose.waitUntil(5_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Timer alerts are here")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Maintenance on Sunday").performClick()

        host.awaitDestination(R.id.web_view_fragment)
        // Typed getParcelable overload; the cast below throws ClassCastException if the argument
        // is another WebViewInputArg variant.
        val arg = host.nav.currentBackStackEntry!!.arguments!!.getParcelable("inputArg", WebViewInputArg::class.java)
        assertEquals("https://example.org/maintenance", (arg as WebViewInputArg.Url).url)
    }
}
