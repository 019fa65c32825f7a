/*
 * Tests the free-word place search. open() builds the fragment with an initial word and the map
 * destination as receiver, shows it at the map destination and navigates to the free-word
 * destination with the same arguments. The pick test instead walks from the launcher. It goes
 * through spot alerts, Add and the area picker's search field into the free-word results. It then
 * checks that the chosen place shows on the picker and that the nav controller is back at the map
 * destination.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaFreeWordInputArg
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.awaitText

/** The free-word results list the server's places; the one picked goes back to the area picker; no match says so. */
@RunWith(AppTestRunner::class)
class PeltaRiaFreeWordFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /** The results of [word], opened from the area picker. */
    private fun open(word: String): OnboardingHost {
        runBlocking { net.signIn("alice") }
        val screen = PeltaRiaFreeWordFragment().apply {
            // initialWord starts the search at once; resultReceiveId names where the picked place
            // is sent.
            arguments = bundleOf("inputArg" to PeltaRiaFreeWordInputArg(initialWord = word, resultReceiveId = R.id.peltaRiaMapFragment))
        }
        val host = OnboardingHost.show(screen, R.id.peltaRiaMapFragment, R.xml.main_navigation)
        host.nav.navigate(R.id.pelta_ria_free_word_fragment, screen.arguments)
        return host
    }

    /** From the launcher, the spot form's area picker: the suggestions' free-word search, and the place picked shows on the picker. */
    @Test
    fun aPickedPlaceGoesBackToTheAreaPicker() {
        // The partnership is made before the launcher starts and alice signs in there.
        runBlocking { net.partnership() }
        // The controller of the main activity's nav host is kept, to check the final destination.
        val nav = net.launchAlertSettings("alice", compose).findNavController(R.id.nav_host_fragment_content_main)
        compose.onNodeWithText("Spot alerts").performClick()
        compose.awaitText("Add")
        compose.onNodeWithText("Add").performClick()
        compose.onNodeWithText("Place not set").performClick()
        compose.onNodeWithText("Search by place name or address").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Shinjuku")
        // Typing gives a row that offers a free-word search for the typed text; the row's exact
        // wording is awaited and then clicked.
        compose.awaitText("Search for “Shinjuku”")
        compose.onNodeWithText("Search for “Shinjuku”").performClick()
        // Places heads the results list, so its text marks the free-word screen as loaded before a
        // result is clicked.
        compose.awaitText("Places")
        compose.onNodeWithText("Shinjuku Station").performClick()

        // The picker's confirm button shows again once the results screen has returned.
        compose.awaitText("Use this place")
        compose.onNodeWithText("Shinjuku Station").assertExists()
        // The picker itself, not the spot form, must be the current destination after the pick.
        assertEquals(R.id.peltaRiaMapFragment, nav.currentDestination?.id)
    }

    @Test
    fun aWordWithNoMatchShowsTheEmptyResult() {
        // No match for the word still gives a screen; the test waits up to 5 s for its
        // empty-result text.
        open("Atlantis")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("No places found").fetchSemanticsNodes().isNotEmpty() }
    }
}
