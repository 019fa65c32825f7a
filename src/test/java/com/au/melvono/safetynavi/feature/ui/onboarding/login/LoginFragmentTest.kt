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

/** Logging in as a child or, through the sign-in SDK, as a parent opens a session on the server, keeps the role and goes on. */
@RunWith(AppTestRunner::class)
class LoginFragmentTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val roles = LoginLocalSource(ApplicationProvider.getApplicationContext())

    /** A fresh install's login screen (no role chosen yet): taps [role] and waits for [next]. */
    private fun login(role: String, next: Int) {
        runBlocking { roles.updateRoleMode(Relation.NONE) }
        val host = OnboardingHost.show(LoginFragment(), R.id.login_fragment)
        compose.awaitText(role)
        compose.onNodeWithText(role).performClick()
        host.awaitDestination(next)
    }

    @Test
    fun childLoginGoesOn() {
        login("I am the child", R.id.user_info_check_fragment)
        assertEquals(1, net.appUsers().getUsers().size)
        assertEquals(Relation.CHILD, runBlocking { roles.observeRoleMode().first() })
    }

    /** The sign-in SDK's account is integrated and not yet linked to a partner: the tutorial of the integrated service follows. */
    @Test
    fun parentLoginGoesToTheIntegratedTutorial() {
        login("I am the parent", R.id.integrate_tutorial_fragment)
        assertEquals(Relation.PARENT, runBlocking { roles.observeRoleMode().first() })
        assertEquals(1, net.appUsers().getUsers().size)
    }
}
