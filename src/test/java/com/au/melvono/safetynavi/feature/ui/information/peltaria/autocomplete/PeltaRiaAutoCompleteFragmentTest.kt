package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete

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
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork

/** J64: a typed place name lists the server's suggestions; the one picked goes back to the area picker. */
@RunWith(AppTestRunner::class)
class PeltaRiaAutoCompleteFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aPickedSuggestionGoesBackToTheAreaPicker() {
        runBlocking { net.signIn("alice") }
        val screen = PeltaRiaAutoCompleteFragment().apply {
            arguments = bundleOf("inputArg" to PeltaRiaAutoCompleteInputArg(R.id.peltaRiaMapFragment))
        }
        // Opened from the area picker.
        val host = OnboardingHost.show(screen, R.id.peltaRiaMapFragment, R.xml.main_navigation)
        host.nav.navigate(R.id.pelta_ria_auto_complete_fragment, screen.arguments)

        compose.onNode(hasSetTextAction()).performTextInput("Tokyo Sta")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Tokyo Station").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Tokyo Station").performClick()

        host.awaitDestination(R.id.peltaRiaMapFragment)
        val result = host.nav.currentBackStackEntry!!.savedStateHandle.get<PeltaRiaResult>(FragmentResult.resultKey(PeltaRiaResult::class))!!
        assertEquals("Tokyo Station" to "Tokyo Sta", (result.poi as Poi.Spot).name to result.searchWord)
    }
}
