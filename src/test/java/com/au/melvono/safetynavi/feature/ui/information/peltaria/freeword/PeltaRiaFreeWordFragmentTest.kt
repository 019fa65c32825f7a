package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import app.fragment.result.FragmentResult
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.feature.ui.information.peltaria.PeltaRiaResult
import com.au.melvono.safetynavi.uicommon.parameter.information.PeltaRiaFreeWordInputArg
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork

/** J65: the free-word results list the server's places; the one picked goes back to the area picker; no match says so. */
@RunWith(AppTestRunner::class)
class PeltaRiaFreeWordFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /** The results of [word], opened from the area picker. */
    private fun open(word: String): OnboardingHost {
        runBlocking { net.signIn("alice") }
        val screen = PeltaRiaFreeWordFragment().apply {
            arguments = bundleOf("inputArg" to PeltaRiaFreeWordInputArg(initialWord = word, resultReceiveId = R.id.peltaRiaMapFragment))
        }
        val host = OnboardingHost.show(screen, R.id.peltaRiaMapFragment, R.xml.main_navigation)
        host.nav.navigate(R.id.pelta_ria_free_word_fragment, screen.arguments)
        return host
    }

    @Test
    fun aPickedPlaceGoesBackToTheAreaPicker() {
        val host = open("Station")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Shinjuku Station").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Shinjuku Station").performClick()

        host.awaitDestination(R.id.peltaRiaMapFragment)
        val result = host.nav.currentBackStackEntry!!.savedStateHandle.get<PeltaRiaResult>(FragmentResult.resultKey(PeltaRiaResult::class))!!
        assertEquals("Shinjuku Station" to "Station", (result.poi as Poi.Spot).name to result.searchWord)
    }

    @Test
    fun aWordWithNoMatchShowsTheEmptyResult() {
        open("Atlantis")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("No places found").fetchSemanticsNodes().isNotEmpty() }
    }
}
