/*
 * Tests the spot editor for adding and deleting. The add test walks from the launcher through the
 * spot list, the name field, the area picker's name search and Save. It then reads the single spot
 * back from the server. The delete test registers School on the server, opens the editor in Edit
 * mode over the spot list and deletes through the confirm dialog. It then waits for the server's
 * list to be empty and for the list destination to be current again.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.addedit

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import app.bff.BffUserHashWithPartnerships
import app.partnership.cache.PartnershipCache
import app.settings.remote.InformationSettingRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.uicommon.parameter.information.spot.InformationSpotSettingType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.awaitText
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.ok

/**
 * Adding a spot named School at the place picked in the area picker is held by the server;
 * deleting a spot asks first, then goes back to the spot list.
 */
@RunWith(AppTestRunner::class)
class InformationSpotAddEditFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Lazy, so net.api() is first called inside a test body, after the rules are applied.
     */
    private val settings by lazy { InformationSettingRemoteSource(net.api()) }
    /**
     * One 300 m area at Tokyo Station, used only by the delete test.
     */
    private val area = BffSearchArea(Poi.Spot("Tokyo Station", Coordinate(35.681236, 139.767125), "S0001", null), 300)

    /** alice, with bob as partner, signed in (in the app too). */
    private fun alice(): BffUser = runBlocking {
        net.partnership()
        val alice = net.signIn("alice").users.single()
        val partnerships = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok()
        PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, partnerships)))
        alice
    }.also { appSingleton<UserLocalDataSource>().setUser(it) }

    /** From the launcher: Spot alerts, Add, School at the place picked by name in the area picker, Save. */
    @Test
    fun addingASpotIsHeldByTheServer() {
        // alice() is not used here: the launcher signs alice in, so only the partnership and her
        // server user are set up.
        val alice = runBlocking { net.partnership(); net.signIn("alice").users.single() }
        net.launchAlertSettings("alice", compose)
        compose.onNodeWithText("Spot alerts").performClick()
        compose.awaitText("Add")
        compose.onNodeWithText("Add").performClick()
        // The name is typed while the form's only text field is the name field, before the picker
        // adds its own field.
        compose.onNode(hasSetTextAction()).performTextInput("School")
        compose.onNodeWithText("Place not set").performClick()
        compose.onNodeWithText("Search by place name or address").performClick()
        // This field is the picker's search field, reached after the form's field is gone from the
        // screen.
        compose.onNode(hasSetTextAction()).performTextInput("Tokyo Sta")
        compose.awaitText("Tokyo Station")
        compose.onNodeWithText("Tokyo Station").performClick()
        compose.awaitText("Use this place")
        // Confirms the picked place and returns to the form.
        compose.onNodeWithText("Use this place").performClick()
        // The picked place reaches the form.
        compose.awaitText("Within 100 m")
        compose.onNodeWithText("Save alert").performClick()

        // The server is polled until any spot exists; a second fetch then asserts there is exactly
        // one.
        compose.waitUntil(5_000) { runBlocking { settings.fetchSettingsSpot(alice.id).ok().isNotEmpty() } }
        val spot = runBlocking { settings.fetchSettingsSpot(alice.id).ok().single() }
        // Name, place and active flag are compared as one Triple, so one failure shows all three.
        assertEquals(Triple("School", "Tokyo Station", true), Triple(spot.notificationName, (spot.searchArea.centerPoi as Poi.Spot).name, spot.isActive))
    }

    @Test
    fun deletingASpotAsksFirstThenGoesBackToTheList() {
        val alice = alice()
        val spot = runBlocking {
            // The !! and single() need alice() to have put exactly one partnership in the cache
            // for her hash.
            settings.registerSpotSetting(BffSpotSetting("", PartnershipCache.getPartnerships(alice.hash)!!.single(), true, "School", area)).ok()
            // Fetched back so the editor gets the spot as the server holds it, not the copy sent.
            settings.fetchSettingsSpot(alice.id).ok().single()
        }
        val screen = InformationSpotAddEditFragment().apply {
            // Edit mode carries the spot and names the detail destination as where the editor
            // returns.
            arguments = bundleOf("informationSpotSettingType" to InformationSpotSettingType.Edit(spot, R.id.information_spot_detail_fragment))
        }
        // Opened from the spot list (through the spot's detail).
        val host = OnboardingHost.show(screen, R.id.information_spot_top_fragment, R.xml.main_navigation)
        host.nav.navigate(R.id.information_spot_add_edit_fragment)
        // The icon with screenIconDescription opens the delete confirmation.
        compose.onNodeWithContentDescription(screen.getString(R.string.screenIconDescription)).performClick()
        // Matching inside a dialog only clicks the dialog's delete button, not any other node with
        // the same text.
        compose.onNode(hasText(screen.getString(R.string.deleteButton)) and hasAnyAncestor(isDialog())).performClick()
        // The server must lose the spot first; the test then waits for the spot list destination
        // to be current again.
        compose.waitUntil(5_000) { runBlocking { settings.fetchSettingsSpot(alice.id).ok().isEmpty() } }
        host.awaitDestination(R.id.information_spot_top_fragment)
    }
}
