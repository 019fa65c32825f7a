/*
 * Creates alice, then bob and carol; after each of them is created, a request naming alice's phone
 * is registered, which gives alice two pending requests. Those requests are passed to
 * MyPagePartnerRegisterFragment. The test approves the first card through the dialog, waits until
 * one card is left, rejects it, and expects navigation back. The server must then list exactly one
 * partnership for alice, in REGISTERED status.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import app.bff.RegisterStatus
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.uicommon.parameter.information.RequestedPartnerInputArg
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

/** Of two partner requests one is approved and one rejected; the screen then closes. */
@RunWith(AppTestRunner::class)
class MyPagePartnerRegisterFragmentTest {
    @get:Rule
    val network = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun approvingOneRequestAndRejectingTheOther() {
        val partners = PartnerRemoteSource(network.api())
        val alice = runBlocking {
            val alice = network.member("alice", StandInNetwork.ALICE_PHONE)
            // Each pass creates a member and then registers alice's phone as partner, so the
            // requests come from bob and from carol in turn.
            for ((name, phone) in listOf("bob" to StandInNetwork.BOB_PHONE, "carol" to "09033330003")) {
                network.member(name, phone)
                partners.registerPartner(BffPartner("Alice", null, BffPlatform.V2_ANDROID, StandInNetwork.ALICE_PHONE, UserIcon.TYPE2)).ok()
            }
            // Signs alice in again after the loop, before her requests are fetched.
            network.signIn("alice")
            alice
        }
        appSingleton<UserLocalDataSource>().setUser(alice)
        val requests = runBlocking { partners.fetchPartnerships(alice.id).ok() }

        // All of alice's partnerships at this point are the two requests, wrapped as the screen's
        // input.
        val screen = MyPagePartnerRegisterFragment().apply { arguments = bundleOf("requestedPartnerList" to RequestedPartnerInputArg(requests)) }
        val host = OnboardingHost.show(screen, R.id.my_page_partner_register_fragment, R.xml.main_navigation)
        compose.onAllNodesWithText("Agree and start").onFirst().performClick()
        // Restricted to a node inside a dialog, where the confirming Approve button is shown.
        compose.onNode(hasText("Approve") and hasAnyAncestor(isDialog())).performClick()
        // Waits up to 10000 ms until one card is left, which shows the approval completed and its
        // card was removed.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Agree and start").fetchSemanticsNodes().size == 1 }
        compose.onAllNodesWithText("Reject").onFirst().performClick()
        // Reject appears on the card and in the dialog; hasAnyAncestor(isDialog()) picks the
        // dialog's button.
        compose.onNode(hasText("Reject") and hasAnyAncestor(isDialog())).performClick()
        host.awaitDestination(R.id.my_page_top_fragment) // back up the tab

        // A single REGISTERED entry means the rejected request is no longer in alice's list on the
        // server.
        assertEquals(listOf(RegisterStatus.REGISTERED), runBlocking { partners.fetchPartnerships(alice.id).ok().map { it.registerStatus } })
    }
}
