/*
 * Exercises the SMS verification screen. showScreen signs in, registers the phone number through
 * the remote source so the backend issues a code, stores the child role, and shows the screen with
 * the number as its argument. One test feeds the screen deep links parsed from a verification URI:
 * a wrong code must raise its dialog, and the backend's own code must lead to the done screen. The
 * other taps Resend, closes the confirmation each time, and reads the backend's code to see
 * whether a send happened.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.smssend

import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.api.UserRemoteSource
import app.login.LoginLocalSource
import com.au.melvono.safetynavi.R
import deeplink.DeepLinkAction
import kotlinx.coroutines.runBlocking
import model.relation.Relation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import sms.DefaultSmsSendModeProvider
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.ok

/** The code of the SMS link, given through the deep link, is verified; resending stops at the send limit. */
@RunWith(AppTestRunner::class)
class SmsSendFragmentTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The !! makes a URI that fails to parse stop the test at once instead of handing null to the
     * screen.
     */
    private fun link(code: String) = DeepLinkAction.parse(Uri.parse("safetynavi://phoneNumberVerification?code=$code"))!!

    /** A child who registered [PHONE] (the server sent its SMS) on the SMS screen. */
    private fun showScreen(): Pair<SmsSendFragment, OnboardingHost> {
        // runBlocking keeps setup in order: the user, the issued code and the role all exist
        // before the fragment is created.
        runBlocking {
            net.appUsers().setUser(net.signIn("taro").users.single())
            UserRemoteSource(net.api(), DefaultSmsSendModeProvider).registerPhoneNumber(PHONE).ok()
            LoginLocalSource(ApplicationProvider.getApplicationContext()).updateRoleMode(Relation.CHILD)
        }
        // The argument key must match what the screen reads, and its value is the same PHONE
        // registered above.
        val screen = SmsSendFragment().apply { arguments = bundleOf("phoneNumber" to PHONE) }
        return screen to OnboardingHost.show(screen, R.id.sms_send_fragment)
    }

    @Test
    fun wrongCodeShowsItsDialogAndTheSentCodeGoesOn() {
        val (screen, host) = showScreen()
        // Passes the link straight to the fragment, as link delivery would.
        screen.onDeepLink(link("000000"))
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Wrong code").fetchSemanticsNodes().isNotEmpty() }

        // The real code is read back from the backend, so the test does not depend on its value.
        screen.onDeepLink(link(net.server.backend().smsCode(PHONE)))
        host.awaitDestination(R.id.identification_done_fragment)
    }

    @Test
    fun resendingStopsAfterFourSends() {
        showScreen()
        val first = net.server.backend().smsCode(PHONE)
        // Each resend waits for the sent dialog and closes it, so the next tap reaches the
        // screen's Resend button.
        fun resend() {
            compose.onNodeWithText("Resend").performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("SMS sent").fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText("OK") and hasAnyAncestor(isDialog())).performClick()
        }
        repeat(4) { resend() }
        val fourth = net.server.backend().smsCode(PHONE)
        // A changed code after four resends shows that those resends reached the server.
        assertNotEquals(first, fourth)
        // The fifth within ten minutes sends nothing: the server still holds the fourth code.
        resend()
        assertEquals(fourth, net.server.backend().smsCode(PHONE))
    }

    private companion object {
        const val PHONE = "09012345678"
    }
}
