/*
 * Tests the area-alert list screen against the server the net rule serves. Each test first
 * registers one daily area alert, Home, for alice, then either shows the fragment alone or opens
 * it from the launcher. The test then checks two things: what the server holds, read through
 * InformationSettingRemoteSource, and what the switch shows. In the failure case, bob's user is
 * marked unreachable at the backend before anything is shown, so the switch's command fails. The
 * test then expects the dialog, the switch back on, and the server's copy still active.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.bff.BffUserHashWithPartnerships
import app.bff.DurationHour
import app.bff.RepetitionType
import app.partnership.cache.PartnershipCache
import app.settings.remote.InformationSettingRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.awaitText
import testsupport.ok

/**
 * An area alert for a partner's kids' phone is listed; switching it off goes through the
 * command and the server holds it; a command the partner's device fails shows its dialog and changes nothing.
 */
@RunWith(AppTestRunner::class)
class InformationAreaTopFragmentTest {
    /**
     * Gives the tests their server, api() and sign-ins; every helper below goes through it.
     */
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Lazy, so net.api() is first called from inside a test body, after the rules have been
     * applied, and one source is shared by the helpers and the assertions.
     */
    private val settings by lazy { InformationSettingRemoteSource(net.api()) }

    /** alice (with bob's kids' phone as partner) has the area alert Home, switched on. */
    private fun registerHome(): BffUser = runBlocking {
        // The partner is made before alice signs in, so the fetch below returns the partnership.
        net.partnership(BffPlatform.MAMORINO)
        val alice = net.signIn("alice").users.single()
        // single() on the result below makes the test fail unless exactly one partnership exists.
        val partnerships = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok()
        val area = BffSearchArea(Poi.Spot("Home", Coordinate(35.681236, 139.767125), "S0001", null), 300)
        // Home is registered active, repeating daily from 7:00 for three hours, with a 300 m
        // radius around the spot; later checks read isActive back from the server.
        settings.registerAreaSetting(BffAreaSetting("", partnerships.single(), true, "Home",
            BffSearchRepetition(RepetitionType.DAILY, null, null), area, BffSearchTime("7:00", null, DurationHour.THREE, null))).ok()
        alice
    }

    /** [registerHome], and the list is shown. */
    private fun showHomeArea(): BffUser {
        // Partnerships are fetched again here because registerHome returns only the user.
        val alice = registerHome()
        val partnerships = runBlocking { PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok() }
        // The cache and the local user are set before the fragment is shown, so they are in place
        // when the screen starts.
        PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, partnerships)))
        appSingleton<UserLocalDataSource>().setUser(alice)
        // Shows the fragment at its own destination in the main graph.
        OnboardingHost.show(InformationAreaTopFragment(), R.id.information_area_top_fragment, R.xml.main_navigation)
        // The list loads after the fragment starts, so the test waits up to 5 s for a switch node
        // rather than asserting at once.
        compose.waitUntil(5_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        return alice
    }

    @Test
    fun switchingAnAreaOffIsHeldByTheServer() {
        val alice = showHomeArea()
        compose.onNodeWithText("Home").assertExists()
        // The screen holds only one toggleable node, so onNode finds Home's switch without a more
        // specific matcher.
        compose.onNode(isToggleable()).performClick()
        // Polls the server until the single area reads inactive; the server is the first thing
        // checked.
        compose.waitUntil(5_000) { runBlocking { !settings.fetchSettingsArea(alice.id).ok().single().isActive } }
        // Then waits until the screen agrees: the switch must be off and enabled, not merely off.
        compose.waitUntil(5_000) { compose.onAllNodes(isToggleable() and isOff() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** From the launcher: a change the partner's device fails shows its dialog and the switch goes back; reopened, the list and the server still hold it on. */
    @Test
    fun aFailedCommandShowsItsDialogAndChangesNothing() {
        val alice = registerHome()
        // bob signs in only so his user id can be read; that id is marked unreachable at the
        // backend before the launcher starts.
        net.server.backend().setUnreachable(runBlocking { net.signIn("bob") }.users.single().id, true)
        // The returned activity is used below for its strings and its back dispatcher.
        val main = net.launchAlertSettings("alice", compose)
        // The area's switch (the main screen holds a checkbox too).
        val switch = isToggleable() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)
        // Kept as a lambda because the area list is opened twice: once before the failed change
        // and once after going back.
        val openAreas = {
            compose.onNodeWithText("Area alerts").performClick()
            compose.waitUntil(5_000) { compose.onAllNodes(switch).fetchSemanticsNodes().isNotEmpty() }
        }
        openAreas()
        compose.onNode(switch).performClick()
        // The dialog text shows the command failed.
        compose.awaitText("Change not applied")
        // Checked while the dialog is still up: the switch is back on at once.
        compose.onNode(switch).assertIsOn()
        // The dialog is dismissed through its OK button, read from resources rather than a
        // literal.
        compose.onNodeWithText(main.getString(R.string.ok)).performClick()
        // Going back leaves the area list, so reopening it below has to load the list again.
        main.onBackPressedDispatcher.onBackPressed()
        openAreas()
        compose.onNode(switch).assertIsOn()
        // The server copy is read last, so both the reloaded screen and the server show the alert
        // still active.
        assertTrue(runBlocking { settings.fetchSettingsArea(alice.id).ok().single().isActive })
    }
}
