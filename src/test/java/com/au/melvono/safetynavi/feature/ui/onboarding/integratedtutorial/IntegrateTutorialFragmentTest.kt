/*
 * Shows the tutorial fragment in the onboarding host, then checks two outcomes in order: the web
 * button's browser intent, read from the host activity's shadow, and navigation to the user info
 * check destination after the checkbox and Continue. performScrollTo before each click brings rows
 * below the fold into view.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.au.melvono.safetynavi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.OnboardingHost

/** The web button opens the service's page in the browser; ticking "don't show next time" and next go on. */
@RunWith(AppTestRunner::class)
class IntegrateTutorialFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun webButtonOpensTheBrowserAndNextGoesOn() {
        val host = OnboardingHost.show(IntegrateTutorialFragment(), R.id.integrate_tutorial_fragment)
        compose.onNodeWithText("Open the web page").performScrollTo().performClick()
        compose.waitForIdle()
        val browser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Only the scheme is checked, so any http or https link passes; the data string is the
        // failure message.
        assertTrue(browser.data.toString(), browser.data!!.scheme!!.startsWith("http"))

        compose.onNodeWithText("Don't show this next time").performScrollTo().performClick()
        compose.onNodeWithText("Continue").performClick()
        // Only the destination is checked; the stored "don't show" choice is not read here.
        host.awaitDestination(R.id.user_info_check_fragment)
    }
}
