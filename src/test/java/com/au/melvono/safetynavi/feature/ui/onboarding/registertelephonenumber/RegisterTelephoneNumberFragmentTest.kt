/*
 * Tests the phone-number entry screen against StandInNetwork. A helper signs in a test account,
 * stores its single user as the current one, shows the screen, types the number and taps Continue.
 * One case waits for the SMS screen and checks that the backend now holds a code for that number.
 * The other first gives the number to another member, so the same entry must raise the
 * already-registered dialog.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.au.melvono.safetynavi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork

/** The entered number is registered (the server sends its SMS) and the SMS screen follows; a number held by another account shows its dialog. */
@RunWith(AppTestRunner::class)
class RegisterTelephoneNumberFragmentTest {
    /**
     * Server shared by both tests; its backend is read to see whether an SMS code was issued.
     */
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun enter(phone: String): OnboardingHost {
        // single() requires the sign-in to return exactly one user, who is made current before the
        // screen reads it.
        net.appUsers().setUser(runBlocking { net.signIn("taro").users.single() })
        val host = OnboardingHost.show(RegisterTelephoneNumberFragment(), R.id.register_telephone_number_fragment)
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        compose.onNodeWithText("Continue").performClick()
        return host
    }

    @Test
    fun theNumberIsRegisteredAndTheSmsScreenFollows() {
        enter(PHONE).awaitDestination(R.id.sms_send_fragment)
        assertNotNull(net.server.backend().smsCode(PHONE))
    }

    @Test
    fun aNumberOfAnotherAccountShowsTheRegisteredDialog() {
        // Giving PHONE to another member first is what makes the later entry clash.
        runBlocking { net.member("bob", PHONE) }
        enter(PHONE)
        // Polls for up to five seconds because the server's reply arrives asynchronously;
        // fetchSemanticsNodes lets the check stay false while the node is absent instead of
        // failing.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Number already registered").fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val PHONE = "09012345678"
    }
}
