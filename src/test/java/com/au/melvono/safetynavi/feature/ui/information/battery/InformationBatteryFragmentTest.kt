/*
 * Tests the partner's low-battery alert screen. showBatteryAlerts signs alice in with one partner,
 * stores her as the local user and shows the fragment alone. The first test turns the switch on
 * and polls the server until the battery setting reads active. The second test opens the screen
 * from the launcher after bob's id is marked unreachable at the backend. It then expects the
 * failure text, a switch still off and a server copy still inactive.
 */
package com.au.melvono.safetynavi.feature.ui.information.battery

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.settings.remote.InformationSettingRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.awaitText
import testsupport.ok

/**
 * The partner's low-battery alert is listed off; switching it on goes through the command and
 * the server holds it; a command the partner's phone fails shows its dialog.
 */
@RunWith(AppTestRunner::class)
class InformationBatteryFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Only the local user is set; unlike the area and spot tests, nothing is put in
     * PartnershipCache before the screen is shown.
     */
    private fun showBatteryAlerts(): BffUser {
        val alice = runBlocking { net.partnership(); net.signIn("alice").users.single() }
        appSingleton<UserLocalDataSource>().setUser(alice)
        OnboardingHost.show(InformationBatteryFragment(), R.id.information_battery_fragment, R.xml.main_navigation)
        // Waits up to 5 s for the switch, because the list loads after the fragment starts.
        compose.waitUntil(5_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        return alice
    }

    @Test
    fun switchingBatteryAlertsOnIsHeldByTheServer() {
        val alice = showBatteryAlerts()
        // The partner's row is labelled with bob's display name.
        compose.onNodeWithText("Bob").assertExists()
        compose.onNode(isToggleable()).performClick()
        val settings = InformationSettingRemoteSource(net.api())
        // Only the server is checked here; the test passes once the single battery setting reads
        // active within 5 s.
        compose.waitUntil(5_000) { runBlocking { settings.fetchSettingsBattery(alice.id).ok().single().isActive } }
    }

    /** From the launcher: a change the partner's phone fails shows its dialog; the switch and the server stay off. */
    @Test
    fun aFailedCommandShowsItsDialogAndTheSwitchStaysOff() {
        val alice = runBlocking { net.partnership(); net.signIn("alice").users.single() }
        // bob signs in only for his id; marking it unreachable makes the command the switch sends
        // fail.
        net.server.backend().setUnreachable(runBlocking { net.signIn("bob") }.users.single().id, true)
        net.launchAlertSettings("alice", compose)
        compose.onNodeWithText("Low battery alerts").performClick()
        // The partner's switch (the main screen holds a checkbox too).
        val switch = isToggleable() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)
        // Waits for the switch itself, not for any toggleable node, because the checkbox on the
        // main screen is also toggleable.
        compose.waitUntil(5_000) { compose.onAllNodes(switch).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(switch).performClick()
        compose.awaitText("The partner phone did not take the change. Try again later.")
        // Checked after the failure text appears, so the switch has had the chance to settle back
        // off.
        compose.onNode(switch).assertIsOff()
        // The server copy stays inactive; the failed change never reached it.
        assertFalse(runBlocking { InformationSettingRemoteSource(net.api()).fetchSettingsBattery(alice.id).ok().single().isActive })
    }
}
