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

/** J02, J11–J23 from the launcher: a new user's onboarding through the start screen's own controls, to the main screen. */
@RunWith(AppTestRunner::class)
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

    /** Terms to the phone number's SMS screen, logging in as [role]; the permissions were granted before. */
    private fun onboardToSms(role: String, phone: String): ActivityController<StartActivity> {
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
        compose.awaitText(role)
        compose.onNodeWithText(role).performClick()
        if (role == PARENT) {
            // The sign-in stand-in's account is integrated and not yet linked: the tutorial comes first.
            start.awaitScreen(R.id.integrate_tutorial_fragment)
            compose.onNodeWithText("Next").performClick()
        }
        start.awaitScreen(R.id.register_telephone_number_fragment)
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        compose.onNodeWithText("Next").performClick()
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

    /** J21: a parent is shown the identity screen and the ad SMS goes to the verified number. */
    @Test
    fun aParentIsVerifiedAndGetsTheAdSms() {
        val start = onboardToSms(PARENT, PHONE)
        openSmsLink(start, PHONE)
        start.awaitScreen(R.id.identification_done_fragment)
        compose.awaitText("Your identity is verified")
        idleUntil(5_000) { network.server.backend().adSmsRequests().isNotEmpty() }
        assertEquals(PHONE, network.server.backend().adSmsRequests().single()["phoneNumber"])
    }

    private companion object {
        const val PHONE = "09012345678"
        const val PARENT = "I am the parent"
    }
}
