/*
 * Checks the area alert detail. A helper registers alice's daily "Home alert" with a 300 radius
 * for bob's MAMORINO phone and returns the setting as the server lists it. One test shows the
 * detail fragment with that setting, on top of an initialized map controller, and checks its
 * texts. The other starts from the launcher and goes from the list to the detail and into the
 * editor. It then leaves the editor and checks that the map shows exactly one label marker and one
 * area figure.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.detail

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import testsupport.awaitText
import androidx.core.os.bundleOf
import app.bff.DurationHour
import app.bff.RepetitionType
import app.settings.remote.InformationSettingRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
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

/** An area's detail shows the area the server holds: its name, partner, place and radius. */
@RunWith(AppTestRunner::class)
class InformationAreaDetailFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /** bob's kids' phone as alice's partner, and alice's daily area Home alert (300 m), as the server holds it. */
    private fun homeAlert(): BffAreaSetting = runBlocking {
        net.partnership(BffPlatform.MAMORINO)
        val alice = net.signIn("alice").users.single()
        val partnership = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok().single()
        val settings = InformationSettingRemoteSource(net.api())
        val area = BffSearchArea(Poi.Spot("Home", Coordinate(35.681236, 139.767125), "S0001", null), 300)
        settings.registerAreaSetting(BffAreaSetting("", partnership, true, "Home alert",
            BffSearchRepetition(RepetitionType.DAILY, null, null), area, BffSearchTime("7:00", null, DurationHour.THREE, null))).ok()
        settings.fetchSettingsArea(alice.id).ok().single()
    }

    @Test
    fun showsTheArea() {
        val setting = homeAlert()
        // The whole setting is passed in the "setting" argument, so the screen can show it without
        // a fetch of its own.
        val screen = InformationAreaDetailFragment().apply { arguments = bundleOf("setting" to setting) }
        // The map lies under the screen, attached as the main activity's map fragment attaches it.
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, Coordinate(35.681236, 139.767125))
        OnboardingHost.show(screen, R.id.EDIT_ORIGIN, R.xml.main_navigation)
        compose.onNodeWithText("Home alert").assertExists()
        compose.onNodeWithText("Bob").assertExists()
        compose.onNodeWithText("Home").assertExists()
        // "Within 300 m" is the shown form of the radius 300.
        compose.onNodeWithText("Within 300 m").assertExists()
    }

    /** From the launcher: the detail's Edit button opens the area's editor. */
    @Test
    fun editOpensTheAreasEditor() {
        homeAlert()
        // The setting is already on the server when alice opens the alert settings, so it appears
        // in the area list.
        val main = net.launchAlertSettings("alice", compose)
        compose.onNodeWithText("Area alerts").performClick()
        compose.awaitText("Home alert")
        compose.onNodeWithText("Home alert").performClick()
        compose.awaitText("Area alert details")
        compose.onNodeWithContentDescription("Edit").performClick()
        compose.awaitText("Edit the area alert")

        // Back on the detail, its place and area show once: leaving it took them off the map.
        main.onBackPressedDispatcher.onBackPressed()
        // "Leave" confirms leaving the editor, which returns to the detail.
        compose.onNodeWithText("Leave").performClick()
        compose.awaitText("Area alert details")
        // Exactly one label marker and one AreaFigure must be on the map. More than one would mean
        // the detail added its place and area again while earlier ones stayed on the map.
        assertEquals(1, shownMapOverlays().getLabelMarkers().size)
        assertEquals(1, shownMapOverlays().getMapFigures().filterIsInstance<AreaFigure>().size)
    }
}
