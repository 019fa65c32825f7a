/*
 * Tests the area picker's radius control. A plain activity is built and the MapComponents
 * controller is attached to it centered on Tokyo, so the picker has a map to draw on. The fragment
 * is shown at the spot editor's destination and then navigated to with its inputArg. The test
 * drags the radius to 800 through the slider's SetProgress action and checks that only one area
 * figure is drawn. Once decided, the editor's saved-state handle must hold the same area with
 * radius 800.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.map

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.core.os.bundleOf
import app.fragment.result.FragmentResult
import app.location2.MapComponents
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaMapInputArg
import kotlinx.coroutines.runBlocking
import obvevan.AreaFigure
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.awaitText
import testsupport.shownMapOverlays

/** The area picker opened on Tokyo Station; a radius of 800 m, decided, goes back to the spot editor. */
@RunWith(AppTestRunner::class)
class PeltaRiaMapFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Used both as the map's first center and as the spot's coordinate.
     */
    private val tokyo = Coordinate(35.681236, 139.767125)

    @Test
    fun theDecidedAreaGoesBackWithItsRadius() {
        runBlocking { net.signIn("alice") }
        // The map controller is initialized before the fragment is shown, on a FrameLayout made
        // the activity's content.
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, tokyo)
        // The picker opens with radius 300, so the 800 later is a change.
        val area = BffSearchArea(Poi.Spot("Tokyo Station", tokyo, "S0001", null), 300)
        val screen = PeltaRiaMapFragment().apply {
            arguments = bundleOf("inputArg" to PeltaRiaMapInputArg(area, R.id.information_spot_add_edit_fragment))
        }
        // The spot editor's destination is below the picker, so the result is delivered to that
        // entry.
        val host = OnboardingHost.show(screen, R.id.information_spot_add_edit_fragment, R.xml.main_navigation)
        host.nav.navigate(R.id.peltaRiaMapFragment, screen.arguments)
        compose.awaitText("Tokyo Station")
        // The slider is found as the only node with a SetProgress action, and set to 800 through
        // that action rather than by dragging.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(800f) }
        // The new radius's area replaces the old one on the map.
        compose.waitForIdle()
        // Exactly one AreaFigure means the 300 m figure was taken off when the 800 m one was
        // drawn.
        assertEquals(1, shownMapOverlays().getMapFigures().filterIsInstance<AreaFigure>().size)
        compose.onNodeWithText("Use this place").performClick()

        host.awaitDestination(R.id.information_spot_add_edit_fragment)
        // The result is read from the editor's entry under FragmentResult's key for BffSearchArea;
        // null fails the equality below.
        val result = host.nav.currentBackStackEntry!!.savedStateHandle.get<BffSearchArea>(FragmentResult.resultKey(BffSearchArea::class))
        // Only the radius differs from the area passed in: 300 becomes 800.
        assertEquals(area.copy(radiusMeter = 800), result)
    }
}
