/*
 * Covers MyPagePartnerFragment's two removal paths, plus a parcel round trip of its error state.
 * Both removal tests set the stored user and PartnershipCache from the partnership fetched from
 * the server and pass that same partnership as the partnerInfo argument. They then confirm in the
 * dialog, wait to be back at my_page_top_fragment, and require alice's partnership list on the
 * server to be empty. The pending case starts from a request alice sends herself to a phone that
 * belongs to no member created in the test.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner

import android.os.Parcel
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.os.bundleOf
import app.bff.BffUserHashWithPartnerships
import app.partnership.cache.PartnershipCache
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.ok

/** Deleting a partner, or cancelling a pending request (confirmed), removes the partnership on the server and goes back. */
@RunWith(AppTestRunner::class)
class MyPagePartnerFragmentTest {
    @get:Rule
    val network = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun deletingAPartnerRemovesThePartnership() {
        val partners = PartnerRemoteSource(network.api())
        val alice = runBlocking { network.partnership(); network.signIn("alice").users.single() }
        appSingleton<UserLocalDataSource>().setUser(alice)
        // single() requires exactly one partnership. That partnership, named bob here, is used
        // both as the cached content and as the screen argument.
        val bob = runBlocking { partners.fetchPartnerships(alice.id).ok().single() }
        PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, listOf(bob)))) // as login and sync left it

        val screen = MyPagePartnerFragment().apply { arguments = bundleOf("partnerInfo" to bob) }
        val host = OnboardingHost.show(screen, R.id.my_page_partner_fragment, R.xml.main_navigation)
        // performScrollTo brings the button into view before the click.
        compose.onNodeWithText("Delete partner").performScrollTo().performClick()
        compose.onNodeWithText("Delete").performClick()
        host.awaitDestination(R.id.my_page_top_fragment)

        // Reads from the server, so the deletion must have reached it; emptyList<Any>() equals any
        // empty list.
        assertEquals(emptyList<Any>(), runBlocking { partners.fetchPartnerships(alice.id).ok() })
    }

    @Test
    fun aPendingRequestCanBeCancelled() {
        val partners = PartnerRemoteSource(network.api())
        val alice = runBlocking {
            val alice = network.member("alice", StandInNetwork.ALICE_PHONE)
            // The request goes to a phone with no member behind it in this test, so it stays
            // unanswered.
            partners.registerPartner(BffPartner("Grandma", null, BffPlatform.V2_ANDROID, "09099990009", UserIcon.TYPE3)).ok()
            alice
        }
        appSingleton<UserLocalDataSource>().setUser(alice)
        // The pending request is alice's only partnership, so single() succeeds.
        val grandma = runBlocking { partners.fetchPartnerships(alice.id).ok().single() }
        PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, listOf(grandma))))

        val screen = MyPagePartnerFragment().apply { arguments = bundleOf("partnerInfo" to grandma) }
        val host = OnboardingHost.show(screen, R.id.my_page_partner_fragment, R.xml.main_navigation)
        compose.onNodeWithText("Cancel the request").performScrollTo().performClick()
        compose.onNodeWithText("OK").performClick()
        host.awaitDestination(R.id.my_page_top_fragment)

        assertEquals(emptyList<Any>(), runBlocking { partners.fetchPartnerships(alice.id).ok() })
    }

    @Test
    fun anErrorStateWithItsDefaultActionParcelsAndReadsBack() {
        // Writes a default Error into a parcel, then rewinds to position 0 so reading starts from
        // the beginning.
        val parcel = Parcel.obtain().apply { writeParcelable(MyPagePartnerUiModel.Error(), 0); setDataPosition(0) }
        // Only the type read back is checked; the test's class loader is passed so the parcelable
        // class can be found.
        assertTrue(parcel.readParcelable<MyPagePartnerUiModel>(javaClass.classLoader) is MyPagePartnerUiModel.Error)
    }
}
