/*
 * Opens MyPagePartnerNameEditFragment with alice's one partnership as partnerInfo and types a new
 * name. The first test saves while the server is running and reads the name back from it. The
 * second test stops the server after the screen is shown, then expects the generic error text and
 * no navigation away.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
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

/** Renaming a partner to Grandma saves the name on the server and goes back. */
@RunWith(AppTestRunner::class)
class MyPagePartnerNameEditFragmentTest {
    @get:Rule
    val network = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun renamingAPartnerSavesTheNameOnTheServer() {
        val partners = PartnerRemoteSource(network.api())
        val alice = runBlocking { network.partnership(); network.signIn("alice").users.single() }
        appSingleton<UserLocalDataSource>().setUser(alice)
        // single() requires exactly one partnership; it is named bob here and passed as the screen
        // argument.
        val bob = runBlocking { partners.fetchPartnerships(alice.id).ok().single() }

        val screen = MyPagePartnerNameEditFragment().apply { arguments = bundleOf("partnerInfo" to bob) }
        val host = OnboardingHost.show(screen, R.id.my_page_partner_name_edit_fragment, R.xml.main_navigation)
        // The only node with a set-text action is taken as the name field.
        compose.onNode(hasSetTextAction()).performTextInput("Grandma")
        compose.onNodeWithText("Save").performClick()
        host.awaitDestination(R.id.my_page_top_fragment) // back up the tab

        // Reads the name from the server, so the save must have reached it.
        assertEquals("Grandma", runBlocking { partners.fetchPartnerships(alice.id).ok().single().partner.name })
    }

    @Test
    fun aFailedSaveShowsTheErrorAndStays() {
        val alice = runBlocking { network.partnership(); network.signIn("alice").users.single() }
        appSingleton<UserLocalDataSource>().setUser(alice)
        val bob = runBlocking { PartnerRemoteSource(network.api()).fetchPartnerships(alice.id).ok().single() }

        val screen = MyPagePartnerNameEditFragment().apply { arguments = bundleOf("partnerInfo" to bob) }
        val host = OnboardingHost.show(screen, R.id.my_page_partner_name_edit_fragment, R.xml.main_navigation)
        // The server is stopped only after show(), so only requests made from here on meet a
        // stopped server.
        network.server.stop()
        compose.onNode(hasSetTextAction()).performTextInput("Grandma")
        compose.onNodeWithText("Save").performClick()
        // Polls for up to 10000 ms until the error text appears.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Something went wrong. Please try again.").fetchSemanticsNodes().isNotEmpty() }
        // The current destination is still the edit screen, so the failed save did not navigate
        // back.
        assertEquals(R.id.my_page_partner_name_edit_fragment, host.nav.currentDestination?.id)
    }
}
