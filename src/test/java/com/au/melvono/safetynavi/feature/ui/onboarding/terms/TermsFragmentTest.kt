package com.au.melvono.safetynavi.feature.ui.onboarding.terms

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.au.melvono.safetynavi.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost

/** A fresh install shows the terms; ticking and agreeing saves the version and goes on. */
@RunWith(AppTestRunner::class)
class TermsFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun agreeingSavesTheVersionAndOpensTheNextScreen() {
        val host = OnboardingHost.show(TermsFragment(), R.id.terms_fragment)
        // The terms load on the app's own threads; the contents show once they have.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Accept").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Accept").assertIsNotEnabled()
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Accept").performClick()
        host.awaitDestination(R.id.old_app_check_fragment)

        // The agreed version is kept: the terms screen now goes straight on.
        OnboardingHost.show(TermsFragment(), R.id.terms_fragment).awaitDestination(R.id.old_app_check_fragment)
    }
}
