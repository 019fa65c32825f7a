/*
 * Tests the spot-alert list for paid accounts. aliceWithSpots registers a given number of active
 * spots for alice's one partner, fills PartnershipCache and stores the local user. showList then
 * shows the fragment and waits for the first switch. One test switches the single spot off and
 * polls the server until it reads inactive. The other fills the list to ten spots and checks that
 * Add is disabled once scrolled into view.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.top

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.bff.BffUserHashWithPartnerships
import app.partnership.cache.PartnershipCache
import app.settings.remote.InformationSettingRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.ok

/** A paid account's spot alert is listed switched on; switching it off is held by the server. */
@RunWith(AppTestRunner::class)
class InformationSpotTopFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Lazy, so net.api() is first called inside a test, after the rules are applied.
     */
    private val settings by lazy { InformationSettingRemoteSource(net.api()) }

    /** alice (with bob as partner) signed in, in the app too, with [spots] spot alerts named School, School 2, ... */
    private fun aliceWithSpots(spots: Int): BffUser = runBlocking {
        net.partnership()
        val alice = net.signIn("alice").users.single()
        val partnerships = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok()
        PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, partnerships)))
        val area = BffSearchArea(Poi.Spot("Tokyo Station", Coordinate(35.681236, 139.767125), "S0001", null), 300)
        // single() requires exactly one partnership; each registration result goes through ok()
        // before the next one.
        repeat(spots) { i -> settings.registerSpotSetting(BffSpotSetting("", partnerships.single(), true, if (i == 0) "School" else "School ${i + 1}", area)).ok() }
        // The local user is stored last, after the server holds every spot, so the list loads all
        // of them.
        appSingleton<UserLocalDataSource>().setUser(alice)
        alice
    }

    private fun showList() {
        OnboardingHost.show(InformationSpotTopFragment(), R.id.information_spot_top_fragment, R.xml.main_navigation)
        // Waits up to 5 s for at least one switch, because the list loads after the fragment
        // starts.
        compose.waitUntil(5_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun switchingASpotOffIsHeldByTheServer() {
        val alice = aliceWithSpots(1)
        showList()
        compose.onNodeWithText("School").assertExists()
        // With one spot Add is enabled, the contrast to the ten-spot case below.
        compose.onNodeWithText("Add").assertIsEnabled()
        // Only one toggleable node exists with a single spot, so onNode finds it.
        compose.onNode(isToggleable()).performClick()
        // Passes once the server's single spot reads inactive within 5 s.
        compose.waitUntil(5_000) { runBlocking { !settings.fetchSettingsSpot(alice.id).ok().single().isActive } }
    }

    @Test
    fun addIsOffAtTenSpots() {
        // Ten spots give a list long enough that Add has to be scrolled into view.
        aliceWithSpots(10)
        showList()
        // Scrolls the scrollable list until the node with the text Add is shown.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Add"))
        // At ten spots the Add button is shown but disabled.
        compose.onNodeWithText("Add").assertIsNotEnabled()
    }
}
