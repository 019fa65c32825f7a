package com.au.melvono.safetynavi.feature.ui.information.battery

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.settings.remote.InformationSettingRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.ok

/** J72: the partner's low-battery alert is listed off; switching it on goes through the command and the server holds it. */
@RunWith(AppTestRunner::class)
class InformationBatteryFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun switchingBatteryAlertsOnIsHeldByTheServer() {
        val alice = runBlocking { net.partnership(); net.signIn("alice").users.single() }
        appSingleton<UserLocalDataSource>().setUser(alice)

        OnboardingHost.show(InformationBatteryFragment(), R.id.information_battery_fragment, R.xml.main_navigation)
        compose.waitUntil(5_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Bob").assertExists()
        compose.onNode(isToggleable()).performClick()
        val settings = InformationSettingRemoteSource(net.api())
        compose.waitUntil(5_000) { runBlocking { settings.fetchSettingsBattery(alice.id).ok().single().isActive } }
    }
}
