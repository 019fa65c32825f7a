/*
 * Registers one daily timer on the server for alice's only partnership, reads it back, and passes
 * that copy to the detail fragment as its setting argument. The test checks the rendered name,
 * partner, repetition with time range, and interval, then taps Change and waits for the add/edit
 * destination.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.detail

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import app.bff.DurationHour
import app.bff.EndTime
import app.bff.RepetitionType
import app.settings.remote.InformationSettingRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.ok

/** A timer's detail shows its name, partner, repetition, time range and interval; Edit opens the add/edit screen. */
@RunWith(AppTestRunner::class)
class InformationTimerDetailFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun showsTheTimerAndEditOpensTheEditor() {
        // The timer handed to the screen is the one fetched back from the server, not the one
        // built locally for registration.
        val timer = runBlocking {
            net.partnership(BffPlatform.MAMORINO)
            val alice = net.signIn("alice").users.single()
            // single() requires alice to have exactly one partnership after setup.
            val partnership = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok().single()
            val settings = InformationSettingRemoteSource(net.api())
            settings.registerSettingsTimer(BffTimerSetting("", partnership, true, "Morning",
                BffSearchRepetition(RepetitionType.DAILY, null, null), BffSearchTime("7:00", "9:00", DurationHour.THREE, EndTime.THIRTY))).ok()
            settings.fetchSettingsTimer(alice.id).ok().single()
        }
        val screen = InformationTimerDetailFragment().apply { arguments = bundleOf("setting" to timer) }
        // The host is kept so that navigation can be awaited after the click.
        val host = OnboardingHost.show(screen, R.id.editSourceId, R.xml.main_navigation)
        compose.onNodeWithText("Morning").assertExists()
        compose.onNodeWithText("Bob").assertExists()
        compose.onNodeWithText("Every day\u30007:00-9:00").assertExists()
        compose.onNodeWithText("Every 30 minutes").assertExists()
        compose.onNodeWithText("Change").performClick()
        // Waits for the host's navigation to reach the add/edit destination.
        host.awaitDestination(R.id.information_timer_add_edit_fragment)
    }
}
