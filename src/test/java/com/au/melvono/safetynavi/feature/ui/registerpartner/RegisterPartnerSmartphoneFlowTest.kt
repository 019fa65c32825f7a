package com.au.melvono.safetynavi.feature.ui.registerpartner

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.api.UserRemoteSource
import app.api.UserApi
import app.bff.RegisterStatus
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone.RegisterPartnerConfirmationSmartphoneFragment
import com.au.melvono.safetynavi.feature.ui.registerpartner.mamorinointrodaction.MamorinoIntroductionFragment
import com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone.RegisterPartnerInformationSmartphoneFragment
import com.au.melvono.safetynavi.uicommon.user.UserSearchInputArg
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import sms.DefaultSmsSendModeProvider
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.StandInNetwork.Companion.ALICE_PHONE
import testsupport.StandInNetwork.Companion.BOB_PHONE
import testsupport.ok

/** The kids-phone introduction, a smartphone partner's number, and the found user's registration (a request by number, mutual by token). */
@RunWith(AppTestRunner::class)
class RegisterPartnerSmartphoneFlowTest {
    /**
     * Rules with no explicit order, so each test relies only on both being active while it runs.
     */
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Bundles the pairs as the fragment's arguments before hosting it, so the screen reads them on
     * creation; with no pairs the screen gets an empty bundle.
     */
    private fun show(screen: Fragment, destination: Int, vararg args: Pair<String, Any>) =
        OnboardingHost.show(screen.apply { arguments = bundleOf(*args) }, destination, R.xml.main_navigation)

    /**
     * Reads an argument of the current back-stack entry. A missing entry or bundle throws, and a
     * wrong type surfaces only where the result is used, because the cast is unchecked.
     */
    private fun <T> OnboardingHost.argument(key: String): T = @Suppress("DEPRECATION", "UNCHECKED_CAST")
        (nav.currentBackStackEntry!!.arguments!!.get(key) as T)

    @Test
    fun kidsPhoneIntroductionGoesOnToThePartnersDetails() {
        val host = show(MamorinoIntroductionFragment(), R.id.mamorino_introduction_fragment)
        compose.onNodeWithText("Next").performClick()
        host.awaitDestination(R.id.register_partner_information_fragment)
        // The introduction hands on a partner whose platform is MAMORINO, which is what tells it
        // apart from the smartphone path.
        assertEquals(BffPlatform.MAMORINO, host.argument<BffPartner>("partner").platform)
    }

    @Test
    fun smartphoneNumberOpensTheSearchForIt() {
        val host = show(RegisterPartnerInformationSmartphoneFragment(), R.id.register_partner_information_smartphone_fragment)
        // onNode throws unless exactly one node can take text, so this also checks the screen has
        // a single input field.
        compose.onNode(hasSetTextAction()).performTextInput(BOB_PHONE)
        compose.onNodeWithText("Next").performClick()
        host.awaitDestination(R.id.register_partner_confirmation_smartphone_fragment)
        // The typed number travels as the PhoneNumber variant, not as a token.
        assertEquals(UserSearchInputArg.PhoneNumber(BOB_PHONE), host.argument<UserSearchInputArg>("userSearchInputArg"))
    }

    /**
     * alice is the id whose partnerships are read afterwards; status is what that partnership must
     * hold after registration.
     */
    private fun registerFound(input: UserSearchInputArg, alice: String, status: RegisterStatus) {
        val host = show(RegisterPartnerConfirmationSmartphoneFragment(), R.id.register_partner_confirmation_smartphone_fragment, "userSearchInputArg" to input)
        // The found user loads asynchronously, so the test waits up to 10 s for the Register
        // button before tapping it.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Register").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Register").performClick()
        host.awaitDestination(R.id.register_partner_completion_fragment)
        // single() fails if the server holds no partnership or more than one, so a duplicate
        // registration also fails the test.
        val held = runBlocking { PartnerRemoteSource(net.api()).fetchPartnerships(alice).ok() }.single()
        assertEquals(BOB_PHONE to status, held.partner.phoneNumber to held.registerStatus)
    }

    @Test
    fun userFoundByNumberIsAskedToApprove() {
        runBlocking { net.member("bob", BOB_PHONE) }
        // Arguments are evaluated left to right, so bob exists before alice is created and before
        // the screen opens. A search by number yields a TEMPORARY partnership awaiting bob's
        // approval.
        registerFound(UserSearchInputArg.PhoneNumber(BOB_PHONE), runBlocking { net.appMember("alice", ALICE_PHONE) }.id, RegisterStatus.TEMPORARY)
    }

    @Test
    fun userOfAScannedTokenIsRegisteredMutually() {
        runBlocking { net.member("bob", BOB_PHONE) }
        // The token is fetched after bob is seeded and before alice exists; the later assertion
        // expects it to resolve to BOB_PHONE.
        val token = runBlocking { UserRemoteSource(net.api<UserApi>(), DefaultSmsSendModeProvider).fetchUserToken().ok() }
        // The same flow with a token input ends REGISTERED, unlike the TEMPORARY result of a
        // search by number.
        registerFound(UserSearchInputArg.Token(token), runBlocking { net.appMember("alice", ALICE_PHONE) }.id, RegisterStatus.REGISTERED)
    }

    @Test
    fun aNumberWithNoUserShowsTheNotFoundPage() {
        runBlocking { net.appMember("alice", ALICE_PHONE) }
        // No user has this number, so the search comes back empty.
        show(RegisterPartnerConfirmationSmartphoneFragment(), R.id.register_partner_confirmation_smartphone_fragment,
            "userSearchInputArg" to UserSearchInputArg.PhoneNumber("09033334444"))
        // waitUntil throws after 10 s if the not-found message never appears, which is what fails
        // the test.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("No one was found to register as your partner.").fetchSemanticsNodes().isNotEmpty() }
    }
}
