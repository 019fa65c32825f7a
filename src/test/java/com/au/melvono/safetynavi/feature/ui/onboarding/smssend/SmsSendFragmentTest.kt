package com.au.melvono.safetynavi.feature.ui.onboarding.smssend

import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.api.UserRemoteSource
import app.login.LoginLocalSource
import com.au.melvono.safetynavi.R
import deeplink.DeepLinkAction
import kotlinx.coroutines.runBlocking
import model.relation.Relation
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import sms.DefaultSmsSendModeProvider
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.ok

/** J20: the code of the SMS link, given through the deep link, is verified: a wrong one shows its dialog, the right one goes on. */
@RunWith(AppTestRunner::class)
class SmsSendFragmentTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun link(code: String) = DeepLinkAction.parse(Uri.parse("safetynavi://phoneNumberVerification?code=$code"))!!

    @Test
    fun wrongCodeShowsItsDialogAndTheSentCodeGoesOn() {
        runBlocking {
            net.signIn("taro")
            UserRemoteSource(net.api(), DefaultSmsSendModeProvider).registerPhoneNumber(PHONE).ok()
            LoginLocalSource(ApplicationProvider.getApplicationContext()).updateRoleMode(Relation.CHILD)
        }
        val screen = SmsSendFragment().apply { arguments = bundleOf("phoneNumber" to PHONE) }
        val host = OnboardingHost.show(screen, R.id.sms_send_fragment)

        screen.onDeepLink(link("000000"))
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Wrong code").fetchSemanticsNodes().isNotEmpty() }

        screen.onDeepLink(link(net.server.backend().smsCode(PHONE)))
        host.awaitDestination(R.id.identification_done_fragment)
    }

    private companion object {
        const val PHONE = "09012345678"
    }
}
