/*
 * Tests the partner information screen for an older-device partner. enterHanako shows the screen
 * with a blank AFP partner and types a name and a ten-digit number. It checks that Continue stays
 * disabled, then adds an eleventh digit and taps Continue. Whether the flow reaches the icon
 * screen or the error page depends on the server: the first test starts clean, and the second
 * registers the same number as a partner beforehand.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.RegisterPartnerInformationFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.StandInNetwork.Companion.ALICE_PHONE
import testsupport.ok

/** An older-device partner's name and number are checked with the server before the icon screen. */
@RunWith(AppTestRunner::class)
class RegisterPartnerInformationFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    private fun enterHanako(): OnboardingHost {
        val screen = RegisterPartnerInformationFragment().apply {
            // The name and number are empty and the icon is OTHER; the screen takes name and
            // number from its fields.
            arguments = bundleOf("partner" to BffPartner("", null, BffPlatform.AFP, "", UserIcon.OTHER))
        }
        val host = OnboardingHost.show(screen, R.id.register_partner_information_fragment, R.xml.main_navigation)
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Hanako")
        // The number must be 11 digits before Next can be pressed.
        fields[1].performTextInput("0801111222")
        compose.onNodeWithText("Continue").assertIsNotEnabled()
        // performTextInput appends, so the field now holds 0801111222 plus 2, which is
        // 08011112222.
        fields[1].performTextInput("2")
        compose.onNodeWithText("Continue").performClick()
        return host
    }

    @Test
    fun nameAndNumberGoOnToTheIconScreen() {
        runBlocking { net.member("alice", ALICE_PHONE) }
        val host = enterHanako()
        host.awaitDestination(R.id.register_partner_icon_fragment)
        // The partner passed on must carry the typed values; each !! makes a missing entry, bundle
        // or parcel fail here.
        val partner = host.nav.currentBackStackEntry!!.arguments!!.getParcelable<BffPartner>("partner")!!
        assertEquals(listOf("Hanako", "08011112222"), listOf(partner.name, partner.phoneNumber))
    }

    @Test
    fun aNumberAlreadyRegisteredOpensTheErrorPage() {
        runBlocking {
            net.member("alice", ALICE_PHONE)
            // Registering the same number before the screen runs makes the server refuse the
            // screen's attempt.
            PartnerRemoteSource(net.api()).registerPartner(BffPartner("Hanako", null, BffPlatform.AFP, "08011112222", UserIcon.TYPE1)).ok()
        }
        enterHanako().awaitDestination(R.id.register_partner_error_fragment)
    }
}
