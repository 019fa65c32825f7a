/*
 * Checks the partner start page through one long scenario. It shows alice's QR code and proves its
 * token is searchable as hers. It then moves the main looper's clock on five minutes and expects a
 * different token, and finally follows the watch-device path. The view model is read directly,
 * alongside the UI, to get at the token inside the QR code's URI.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import app.api.UserRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.feature.ui.registerpartner.top.RegisterPartnerTopFragment
import com.au.melvono.safetynavi.feature.ui.registerpartner.top.RegisterPartnerTopViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import sms.DefaultSmsSendModeProvider
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.StandInNetwork.Companion.ALICE_PHONE
import testsupport.ok

/** The start page shows a QR code of the user's token, renews it after its five minutes, and leads on by device type. */
@RunWith(AppTestRunner::class)
class RegisterPartnerTopFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun qrCodeCarriesTheUsersTokenAndIsRenewedAfterFiveMinutes() {
        val alice = runBlocking { net.appMember("alice", ALICE_PHONE) }
        val screen = RegisterPartnerTopFragment()
        val host = OnboardingHost.show(screen, R.id.destinationId, R.xml.main_navigation)
        // ViewModelProvider on the same fragment returns the fragment-scoped instance the screen
        // itself uses, so uiState here is the screen's state.
        val viewModel = ViewModelProvider(screen)[RegisterPartnerTopViewModel::class.java]
        compose.onNodeWithText("Show my QR code").performScrollTo().performClick()
        // The countdown reading 4:59 marks that a token has arrived and its timer is running.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("4:59").fetchSemanticsNodes().isNotEmpty() }
        val token = viewModel.uiState.qrCodeUri!!.getQueryParameter("token")!!
        // The server knows the token as alice's: a partner scanning it finds her.
        val found = runBlocking { UserRemoteSource(net.api(), DefaultSmsSendModeProvider).searchUserWithToken("", token).ok() }
        assertEquals(alice.id, found.single().user.id)

        // Robolectric's paused looper only runs the expiry timer when its clock is moved on; five
        // minutes is the token's stated lifetime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        // Seeing 4:59 again means the countdown restarted with a new token.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("4:59").fetchSemanticsNodes().isNotEmpty() }
        assertNotEquals(token, viewModel.uiState.qrCodeUri!!.getQueryParameter("token"))

        // Choosing a watch device leads to the partner-information screen.
        compose.onNodeWithText("Watch device").performScrollTo().performClick()
        host.awaitDestination(R.id.register_partner_information_fragment)
    }
}
