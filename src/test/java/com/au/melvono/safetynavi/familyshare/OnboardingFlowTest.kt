package com.au.melvono.safetynavi.familyshare

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.AppTestRunner
import testsupport.StandInNetwork
import testsupport.awaitText
import testsupport.idleUntil
import testsupport.RestartRecorder
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config

/** From the launcher: a new user's onboarding through the start screen's own controls, to the main screen. */
@RunWith(AppTestRunner::class)
@Config(instrumentedPackages = ["app.activity."], shadows = [RestartRecorder::class])
class OnboardingFlowTest {
    @get:Rule
    val network = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<SafetyNaviApplication>()

    private fun ActivityController<StartActivity>.awaitScreen(destination: Int) {
        val host = get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_start) as NavHostFragment
        idleUntil(10_000) { host.navController.currentDestination?.id == destination }
        assertEquals(destination, host.navController.currentDestination?.id)
    }

    /** Terms to the login choice; the permissions were granted before. */
    private fun onboardToLogin(): ActivityController<StartActivity> {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
        )
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val start = Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        compose.awaitText("Accept")
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Accept").performClick()
        start.awaitScreen(R.id.login_fragment)
        return start
    }

    /** The login choice, logging in as [role], to the phone number screen. */
    private fun onboardToPhone(role: String): ActivityController<StartActivity> {
        val start = onboardToLogin()
        compose.awaitText(role)
        compose.onNodeWithText(role).performClick()
        if (role == PARENT) {
            // The sign-in stand-in's account is integrated and not yet linked: the tutorial comes first.
            start.awaitScreen(R.id.integrate_tutorial_fragment)
            compose.onNodeWithText("Continue").performClick()
        }
        start.awaitScreen(R.id.register_telephone_number_fragment)
        return start
    }

    /** On to the phone number's SMS screen. */
    private fun onboardToSms(role: String, phone: String): ActivityController<StartActivity> {
        val start = onboardToPhone(role)
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        compose.onNodeWithText("Continue").performClick()
        start.awaitScreen(R.id.sms_send_fragment)
        return start
    }

    /** The SMS link as Android delivers it: the manifest routes it to the running start screen, which gets it as a new intent. */
    private fun openSmsLink(start: ActivityController<StartActivity>, phone: String) {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("safetynavi://phoneNumberVerification?code=${network.server.backend().smsCode(phone)}"))
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(StartActivity::class.java.name, target.name)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode)
        start.newIntent(link)
    }

    /** Name and icon; Start opens the main screen. */
    private fun finish(start: ActivityController<StartActivity>): Intent {
        start.awaitScreen(R.id.user_settings_name_fragment)
        compose.onNode(hasSetTextAction()).performTextInput("Taro")
        compose.onNodeWithText("Next").performClick()
        start.awaitScreen(R.id.user_setting_icon_fragment)
        compose.onAllNodes(hasClickAction())[2].performClick()
        compose.onNodeWithText("Start").performScrollTo().performClick()
        var next: Intent? = null
        idleUntil(10_000) { shadowOf(start.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        return next!!
    }

    @Test
    fun aChildOnboardsToTheMainScreen() {
        val start = onboardToSms("I am the child", PHONE)
        openSmsLink(start, PHONE)
        val main = Robolectric.buildActivity(MainActivity::class.java, finish(start)).setup().get()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_my_page
        compose.awaitText("Taro")
        assertEquals(PHONE, network.appUsers().getUser().phoneNumber)
    }

    /** A parent is shown the identity screen and the ad SMS goes to the verified number. */
    @Test
    fun aParentIsVerifiedAndGetsTheAdSms() {
        val start = onboardToSms(PARENT, PHONE)
        openSmsLink(start, PHONE)
        start.awaitScreen(R.id.identification_done_fragment)
        compose.awaitText("Your identity is verified")
        idleUntil(5_000) { network.server.backend().adSmsRequests().isNotEmpty() }
        assertEquals(PHONE, network.server.backend().adSmsRequests().single()["phoneNumber"])
    }

    /** A parent of a paid service (a user of the account) skips the identity screen and the ad SMS: name, icon, main screen. */
    @Test
    fun aPaidParentGoesOnToNameAndIcon() {
        runBlocking { network.server.backend().markPaid(network.signIn("tester").users.single().id, "SMARTPASS") }
        val start = onboardToSms(PARENT, PHONE)
        openSmsLink(start, PHONE)
        finish(start)
        assertTrue(network.server.backend().adSmsRequests().isEmpty())
    }

    /** Back on the tutorial leaves the start (the login it came from is not under it, spinning). */
    @Test
    fun backOnTheTutorialLeavesNoSpinningLogin() {
        val start = onboardToLogin()
        compose.awaitText(PARENT)
        compose.onNodeWithText(PARENT).performClick()
        start.awaitScreen(R.id.integrate_tutorial_fragment)
        start.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(start.get().isFinishing)
    }

    /** A child's "Back to login" on the phone number screen restarts at the login choice (the role cleared). */
    @Test
    fun backToLoginSelectRestartsAtTheLoginChoice() {
        val start = onboardToPhone("I am the child")
        val restarts = RestartRecorder.restarts
        start.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { RestartRecorder.restarts > restarts })
        start.pause().stop().destroy()
        Robolectric.buildActivity(StartActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
            .awaitScreen(R.id.login_fragment)
        compose.awaitText("I am the child")
    }

    private companion object {
        const val PHONE = "09012345678"
        const val PARENT = "I am the parent"
    }
}
