/*
 * Tests the place-name suggestion screen as a child of the area picker. open() signs alice in,
 * shows the fragment at the map destination, then navigates to the suggestion destination with the
 * same inputArg. This leaves the map destination under it, ready to receive the result. result()
 * waits to return to the map destination and reads the PeltaRiaResult from its saved-state handle,
 * under FragmentResult's key for that class. One test picks a typed suggestion; the other uses a
 * simulated location fix.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import app.fragment.result.FragmentResult
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.feature.ui.information.peltaria.PeltaRiaResult
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaAutoCompleteInputArg
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork

/**
 * A typed place name lists the server's suggestions; the one picked goes back to the area
 * picker; "current location" sends back the address of the device's fix.
 */
@RunWith(AppTestRunner::class)
class PeltaRiaAutoCompleteFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /** The suggestions, opened from the area picker by a signed-in user. */
    private fun open(): OnboardingHost {
        runBlocking { net.signIn("alice") }
        val screen = PeltaRiaAutoCompleteFragment().apply {
            // The inputArg names the map destination as the one that receives the pick.
            arguments = bundleOf("inputArg" to PeltaRiaAutoCompleteInputArg(R.id.peltaRiaMapFragment))
        }
        val host = OnboardingHost.show(screen, R.id.peltaRiaMapFragment, R.xml.main_navigation)
        // The same arguments are passed to navigate, so the suggestion destination gets the same
        // inputArg.
        host.nav.navigate(R.id.pelta_ria_auto_complete_fragment, screen.arguments)
        return host
    }

    /**
     * Both !! make the test fail if the result is not delivered to the map destination's
     * back-stack entry.
     */
    private fun OnboardingHost.result(): PeltaRiaResult {
        awaitDestination(R.id.peltaRiaMapFragment)
        return nav.currentBackStackEntry!!.savedStateHandle.get<PeltaRiaResult>(FragmentResult.resultKey(PeltaRiaResult::class))!!
    }

    @Test
    fun aPickedSuggestionGoesBackToTheAreaPicker() {
        val host = open()

        // Only a prefix is typed; the result carries back both the picked name and this typed word
        // as searchWord.
        compose.onNode(hasSetTextAction()).performTextInput("Tokyo Sta")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Tokyo Station").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Tokyo Station").performClick()

        val result = host.result()
        // Compared as one pair, so a failure shows the name and the search word together.
        assertEquals("Tokyo Station" to "Tokyo Sta", (result.poi as Poi.Spot).name to result.searchWord)
    }

    @Test
    fun currentLocationSendsBackTheAddressOfTheDevicesFix() {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted and the fix is set before open(), so both are in place when
        // the screen asks for the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.6586
            longitude = 139.7454
            accuracy = 10f
            // The fix is stamped with the current time, with accuracy 10 m, on the GPS provider.
            time = System.currentTimeMillis()
        })
        val host = open()
        compose.onNodeWithText("Your current location").performClick()
        // The current-location choice returns a Poi.Address, not a Poi.Spot; the cast fails the
        // test otherwise.
        assertEquals("Shibakoen 4-chome, Minato-ku, Tokyo", (host.result().poi as Poi.Address).name)
    }
}
