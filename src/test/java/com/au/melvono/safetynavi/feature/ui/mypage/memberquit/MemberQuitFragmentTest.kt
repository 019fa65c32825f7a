/*
 * Creates alice as a member and runs the quit flow on MemberQuitFragment, confirming in the
 * dialog. It waits up to 10000 ms for the deleted message, then checks the server. The proof of
 * deletion is indirect: an update of alice through UserRemoteSource must return Result.Failure.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.memberquit

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.api.UserRemoteSource
import app.result.Result
import com.au.melvono.safetynavi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import sms.DefaultSmsSendModeProvider
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork

/** Quitting (confirmed) deletes the account on the server and shows the done dialog. */
@RunWith(AppTestRunner::class)
class MemberQuitFragmentTest {
    @get:Rule
    val network = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun quittingDeletesTheAccount() {
        // member() returns alice's user, whose copy is used later for the update attempt.
        val alice = runBlocking { network.member("alice", StandInNetwork.ALICE_PHONE) }
        OnboardingHost.show(MemberQuitFragment(), R.id.member_quit_fragment, R.xml.main_navigation)
        compose.onNodeWithText("Quit the service").performClick()
        // OK confirms the dialog that the first tap opens.
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Your account has been deleted").fetchSemanticsNodes().isNotEmpty() }

        // The deleted account's session no longer works.
        val users = UserRemoteSource(network.api(), DefaultSmsSendModeProvider)
        // Only the result type is checked; any Failure counts, whatever its cause.
        assertTrue(runBlocking { users.updateUser(alice.copy(name = "Alice")) } is Result.Failure)
    }
}
