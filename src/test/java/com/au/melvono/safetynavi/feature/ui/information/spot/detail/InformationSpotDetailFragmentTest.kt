package com.au.melvono.safetynavi.feature.ui.information.spot.detail

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import testsupport.awaitText
import androidx.core.os.bundleOf
import app.settings.remote.InformationSettingRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.runBlocking
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.location2.MapComponents
import org.junit.Rule
import org.robolectric.Robolectric
import testsupport.appSingleton
import testsupport.shownMapOverlays
import obvevan.AreaFigure
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.ok

/** A spot's detail shows the spot the server holds: its name, partner, place and radius. */
@RunWith(AppTestRunner::class)
class InformationSpotDetailFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /** bob as alice's partner, and alice's spot School at Tokyo Station (300 m), as the server holds it. */
    private fun school(): BffSpotSetting = runBlocking {
        net.partnership()
        val alice = net.signIn("alice").users.single()
        val partnership = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok().single()
        val settings = InformationSettingRemoteSource(net.api())
        val area = BffSearchArea(Poi.Spot("Tokyo Station", Coordinate(35.681236, 139.767125), "S0001", null), 300)
        settings.registerSpotSetting(BffSpotSetting("", partnership, true, "School", area)).ok()
        settings.fetchSettingsSpot(alice.id).ok().single()
    }

    @Test
    fun showsTheSpot() {
        val spot = school()
        val screen = InformationSpotDetailFragment().apply { arguments = bundleOf("informationSpotSetting" to spot) }
        // The map lies under the screen, attached as the main activity's map fragment attaches it.
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, Coordinate(35.681236, 139.767125))
        OnboardingHost.show(screen, R.id.information_spot_detail_fragment, R.xml.main_navigation)
        compose.onNodeWithText("School").assertExists()
        compose.onNodeWithText("Bob").assertExists()
        compose.onNodeWithText("Tokyo Station").assertExists()
        compose.onNodeWithText("Within 300 m").assertExists()
    }

    /** From the launcher: the spot renamed through the detail's Edit shows its new name when the detail shows again. */
    @Test
    fun anEditedSpotShowsOnTheDetail() {
        school()
        net.launchAlertSettings("alice", compose)
        compose.onNodeWithText("Spot alerts").performClick()
        compose.awaitText("School")
        compose.onNodeWithText("School").performClick()
        compose.awaitText("Spot alert")
        // The top bar's edit icon: a button with no text or description.
        compose.onNode(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Big school")
        compose.onNodeWithText("Save alert").performClick()

        compose.awaitText("Spot alert")
        compose.onNodeWithText("Big school").assertExists()
        // The spot's place and area were taken off the map when the detail stopped, so each shows once.
        assertEquals(1, shownMapOverlays().getLabelMarkers().size)
        assertEquals(1, shownMapOverlays().getMapFigures().filterIsInstance<AreaFigure>().size)
    }
}
