/*
 * Drives the support menu inside a test host bound to the main navigation graph, clicking its two
 * rows by their visible text. The first click is checked through the navigation controller: once
 * the web view destination is current, its back stack entry's "inputArg" is compared with the
 * expected page type. The second click leaves navigation alone and is checked through the intent
 * recorded on the Robolectric shadow of the application.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.support

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import format.FormatItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.OnboardingHost

/** The support menu opens how-to in the app's web view and the inquiry page in the browser. */
@RunWith(AppTestRunner::class)
class MyPageSupportFragmentTest {
    /**
     * An empty compose rule sets no content of its own; it works on the compose hierarchy that the
     * fragment shown by OnboardingHost puts on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun howToOpensTheWebViewAndInquiryTheBrowser() {
        val host = OnboardingHost.show(MyPageSupportFragment(), R.id.my_page_support_fragment, R.xml.main_navigation)
        compose.onNodeWithText("How to use the app").performClick()
        host.awaitDestination(R.id.web_view_fragment)
        // The untyped getParcelable(String) overload is deprecated on newer API levels, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val arg = host.nav.currentBackStackEntry!!.arguments!!.getParcelable<WebViewInputArg>("inputArg")
        assertEquals(WebViewInputArg.PageType(FormatItem.SUPPORT_HOWTOUSE, true), arg)

        compose.onNodeWithText("Contact us").performClick()
        // Lets the click's work run before the started activity is read; if nothing has been
        // started yet, nextStartedActivity returns null and the next line throws.
        compose.waitForIdle()
        // Reading from the application's shadow catches starts made through the application
        // context; the call consumes the intent, so a second read returns the next one or null.
        val browser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.service.example/support/inquiry", browser.dataString)
    }
}
