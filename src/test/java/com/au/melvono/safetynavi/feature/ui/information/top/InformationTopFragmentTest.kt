/*
 * Shows the notification settings menu without any sign-in or server setup, checks its title, and
 * taps the Timer alerts row, expecting navigation to the timer list destination.
 */
package com.au.melvono.safetynavi.feature.ui.information.top

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.au.melvono.safetynavi.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost

/** The notification settings menu opens the timer alerts list. */
@RunWith(AppTestRunner::class)
class InformationTopFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun timerRowOpensTheTimerAlerts() {
        // No network rule is declared, so the menu is shown with no user or partnership data.
        val host = OnboardingHost.show(InformationTopFragment(), R.id.information_top_fragment, R.xml.main_navigation)
        compose.onNodeWithText("Notification settings").assertExists()
        compose.onNodeWithText("Timer alerts").performClick()
        host.awaitDestination(R.id.information_timer_top_fragment)
    }
}
