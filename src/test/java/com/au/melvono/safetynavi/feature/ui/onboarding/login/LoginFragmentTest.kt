package com.au.melvono.safetynavi.feature.ui.onboarding.login

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.login.LoginLocalSource
import com.au.melvono.safetynavi.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.relation.Relation
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.awaitText

/** J17: logging in as a child opens a session on the server, keeps the role and goes on. */
@RunWith(AppTestRunner::class)
class LoginFragmentTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun childLoginGoesOn() {
        // A fresh install: no role chosen yet.
        runBlocking { LoginLocalSource(ApplicationProvider.getApplicationContext()).updateRoleMode(Relation.NONE) }
        val host = OnboardingHost.show(LoginFragment(), R.id.login_fragment)
        compose.awaitText("I am the child")
        compose.onNodeWithText("I am the child").performClick()
        host.awaitDestination(R.id.user_info_check_fragment)

        assertEquals(1, net.appUsers().getUsers().size)
        val roles = LoginLocalSource(ApplicationProvider.getApplicationContext()).observeRoleMode()
        assertEquals(Relation.CHILD, runBlocking { roles.first() })
    }
}
