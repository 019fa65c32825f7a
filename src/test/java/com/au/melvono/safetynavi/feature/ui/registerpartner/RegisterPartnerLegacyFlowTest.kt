/*
 * Covers the later pages of adding an older-device partner. show displays each page on its own in
 * the main navigation graph and puts the given pairs into the fragment's arguments. The icon page
 * must refuse Next until an icon is picked and then pass the chosen icon on. The confirmation page
 * must register the partner on the server and reach completion, or stay and show a dialog when the
 * same partner is already registered. The completion page must open the procedure page, and the
 * error page must name the partner and go back to the map.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner

import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.feature.ui.registerpartner.completion.RegisterPartnerCompletionFragment
import com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.RegisterPartnerConfirmationFragment
import com.au.melvono.safetynavi.feature.ui.registerpartner.partnericonregister.RegisterPartnerIconFragment
import com.au.melvono.safetynavi.feature.ui.registerpartner.partnerregistererror.RegisterPartnerErrorFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.StandInNetwork.Companion.ALICE_PHONE
import testsupport.ok

/** The older-device partner's icon, confirmation, completion and already-registered pages. */
@RunWith(AppTestRunner::class)
class RegisterPartnerLegacyFlowTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Base partner; tests copy it with an icon where one is needed, and the refused-registration
     * test registers it first.
     */
    private val hanako = BffPartner("Hanako", null, BffPlatform.AFP, "08011112222", UserIcon.OTHER)

    /**
     * The vararg pairs are spread into one bundle; their keys must match the ones each page reads.
     */
    private fun show(screen: Fragment, destination: Int, vararg args: Pair<String, Any>) =
        OnboardingHost.show(screen.apply { arguments = bundleOf(*args) }, destination, R.xml.main_navigation)

    @Test
    fun chosenIconGoesOnToTheConfirmation() {
        val host = show(RegisterPartnerIconFragment(), R.id.register_partner_icon_fragment, "partner" to hanako)
        // With no icon chosen, Next must leave the page where it is.
        compose.onNodeWithText("Next").performClick()
        assertEquals(R.id.register_partner_icon_fragment, host.nav.currentDestination?.id)
        // The icons come first, in order: TYPE1 is the first.
        compose.onAllNodes(hasClickAction())[0].performClick()
        compose.onNodeWithText("Next").performClick()
        host.awaitDestination(R.id.register_partner_confirmation_fragment)
        // The chosen icon travels inside the partner argument handed to the confirmation page.
        assertEquals(UserIcon.TYPE1, host.nav.currentBackStackEntry!!.arguments!!.getParcelable<BffPartner>("partner")!!.icon)
    }

    @Test
    fun registeringLeavesThePartnershipOnTheServerAndCompletes() {
        val alice = runBlocking { net.appMember("alice", ALICE_PHONE) }
        // TYPE1 is set so the stored partner can be told apart from the OTHER default.
        val host = show(RegisterPartnerConfirmationFragment(), R.id.register_partner_confirmation_fragment, "partner" to hanako.copy(icon = UserIcon.TYPE1))
        compose.onNodeWithText("Register").performClick()
        host.awaitDestination(R.id.register_partner_completion_fragment)
        // single() demands exactly one partnership for the member, so a duplicate or missing
        // registration fails here.
        val held = runBlocking { PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok() }.single().partner
        assertEquals(listOf("Hanako", "08011112222", UserIcon.TYPE1), listOf(held.name, held.phoneNumber, held.icon))
    }

    @Test
    fun aRefusedRegistrationStaysWithAnErrorDialog() {
        runBlocking {
            net.appMember("alice", ALICE_PHONE)
            // Registering the partner first makes the page's own attempt a duplicate.
            PartnerRemoteSource(net.api()).registerPartner(hanako).ok()
        }
        val host = show(RegisterPartnerConfirmationFragment(), R.id.register_partner_confirmation_fragment, "partner" to hanako)
        compose.onNodeWithText("Register").performClick()
        // Any dialog counts; its text is not checked.
        compose.waitUntil(10_000) { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(R.id.register_partner_confirmation_fragment, host.nav.currentDestination?.id)
    }

    @Test
    fun completionLinksOpenTheProcedurePage() {
        // returnDestinationId is only handed over; this test does not follow it.
        val host = show(RegisterPartnerCompletionFragment(), R.id.register_partner_completion_fragment,
            "platform" to BffPlatform.AFP, "returnDestinationId" to R.id.destinationId)
        compose.onNodeWithText("How to register with your partner").performScrollTo().performClick()
        compose.waitForIdle()
        // Checks the activity's shadow first and falls back to the application's, whichever one
        // started the view intent.
        val page = shadowOf(host).nextStartedActivity?.data ?: shadowOf(host.application).nextStartedActivity.data
        // The comparison covers the whole address, including the part after the hash.
        assertEquals(Uri.parse("https://www.carrier.example/mobile/service/anshin-navi/family-app/service/#partner"), page)
    }

    @Test
    fun alreadyRegisteredPageNamesThePartnerAndGoesBack() {
        val host = show(RegisterPartnerErrorFragment(), R.id.register_partner_error_fragment, "partner" to hanako)
        compose.onNodeWithText("Hanako is already registered as your partner with this phone number.").assertExists()
        compose.onNodeWithText("Go back").performClick()
        // Go back must land on the map top destination of the main graph.
        host.awaitDestination(R.id.map_top_fragment)
    }
}
