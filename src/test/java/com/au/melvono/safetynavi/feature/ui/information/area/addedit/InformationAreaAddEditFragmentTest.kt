/*
 * Checks the area alert editor in add mode. Alice, with bob's MAMORINO partner phone, opens the
 * editor after her partnerships are put in PartnershipCache and she is set as the local user. A
 * helper types the name, plants the area the picker would return, picks daily and saves. One test
 * waits for the server to list the saved area and compares its fields. The other marks bob
 * unreachable first and waits for the "Not saved" dialog.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import app.bff.BffUserHashWithPartnerships
import app.bff.DurationHour
import app.bff.RepetitionType
import app.fragment.result.FragmentResult
import app.partnership.cache.PartnershipCache
import app.settings.remote.InformationSettingRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.uicommon.parameter.information.area.InformationAreaSettingType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.ok

/**
 * Adding a daily area named Home (3 hours, at the area the picker returned) goes through the
 * command and is held by the server; a command the partner's phone fails shows its dialog.
 */
@RunWith(AppTestRunner::class)
class InformationAreaAddEditFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /** alice (with bob's kids' phone as partner) opens the editor to add an area; returns her. */
    private fun openAdd(): Pair<BffUser, OnboardingHost> {
        // The partnerships fetched for alice go into PartnershipCache under her hash, so that the
        // editor can offer bob as the partner.
        val alice = runBlocking {
            net.partnership(BffPlatform.MAMORINO)
            val alice = net.signIn("alice").users.single()
            val partnerships = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok()
            PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, partnerships)))
            alice
        }
        // Alice is set on the app-wide user source before the fragment is shown, so that the
        // screen acts for her.
        appSingleton<UserLocalDataSource>().setUser(alice)
        val screen = InformationAreaAddEditFragment().apply { arguments = bundleOf("settingType" to InformationAreaSettingType.Add) }
        // Returns alice together with the host, whose nav controller the save helper needs to hand
        // in the area.
        return alice to OnboardingHost.show(screen, R.id.information_area_add_edit_fragment, R.xml.main_navigation)
    }

    /** Enters Home, daily, at the area the picker returned, and saves. */
    private fun saveHome(host: OnboardingHost) {
        // The name goes into the only node that accepts text input.
        compose.onNode(hasSetTextAction()).performTextInput("Home")
        // The area picker hands its area back on this screen's entry.
        host.nav.currentBackStackEntry!!.savedStateHandle[FragmentResult.resultKey(BffSearchArea::class)] =
            BffSearchArea(Poi.Spot("Tokyo Station", Coordinate(35.681236, 139.767125), "S0001", null), 300)
        // The area is planted before the save, so the saved setting carries radius 300.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Daily"))
        compose.onNodeWithText("Daily").performClick()
        // The duration is not touched, so the saved value is whatever the editor starts with. The
        // test expects THREE.
        compose.onNodeWithText("Save alert").performClick()
    }

    @Test
    fun addingADailyAreaIsHeldByTheServer() {
        val (alice, host) = openAdd()
        saveHome(host)

        val settings = InformationSettingRemoteSource(net.api())
        // Saving completes asynchronously. The area counts as held once the server lists at least
        // one for alice, within 5 s.
        compose.waitUntil(5_000) { runBlocking { settings.fetchSettingsArea(alice.id).ok().isNotEmpty() } }
        val area = runBlocking { settings.fetchSettingsArea(alice.id).ok().single() }
        // One list comparison checks the name, repetition, duration and radius together.
        assertEquals(listOf("Home", RepetitionType.DAILY, DurationHour.THREE, 300),
            listOf(area.notificationName, area.searchRepetition.type, area.searchTime.durationHour, area.searchArea.radiusMeter))
    }

    @Test
    fun aCommandThePartnersPhoneFailsShowsItsDialog() {
        val (_, host) = openAdd()
        // Signing in as bob yields his id for the unreachable flag. Alice is signed in again right
        // after, so that the save is sent as her.
        net.server.backend().setUnreachable(runBlocking { net.signIn("bob") }.users.single().id, true)
        runBlocking { net.signIn("alice") }
        saveHome(host)
        // The wait is up to 10 s, and it ends as soon as any node with the text "Not saved"
        // exists.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Not saved").fetchSemanticsNodes().isNotEmpty() }
    }
}
