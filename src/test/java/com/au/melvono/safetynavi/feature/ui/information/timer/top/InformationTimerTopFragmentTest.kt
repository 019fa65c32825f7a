/*
 * Seeds one active daily timer named Morning for alice's partnership on the server, shows the
 * timer list fragment, and taps its switch. Success is judged only on the server: the test polls
 * until the stored timer's isActive is false. The remote source is created before setup, so one
 * instance serves both seeding and polling.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.bff.BffUserHashWithPartnerships
import app.bff.DurationHour
import app.bff.EndTime
import app.bff.RepetitionType
import app.partnership.cache.PartnershipCache
import app.settings.remote.InformationSettingRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.ok

/** A timer alert for a partner's kids' phone is listed; switching it off goes through the command and the server holds it. */
@RunWith(AppTestRunner::class)
class InformationTimerTopFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun switchingATimerOffIsHeldByTheServer() {
        val settings = InformationSettingRemoteSource(net.api())
        val alice = runBlocking {
            net.partnership(BffPlatform.MAMORINO)
            val alice = net.signIn("alice").users.single()
            val partnerships = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok()
            // The cache is filled with the server's partnerships before the screen is shown.
            PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, partnerships)))
            // The second time value is null here; ok() fails setup if the server refuses the
            // timer.
            settings.registerSettingsTimer(BffTimerSetting("", partnerships.single(), true, "Morning",
                BffSearchRepetition(RepetitionType.DAILY, null, null), BffSearchTime("7:00", null, DurationHour.THREE, EndTime.THIRTY))).ok()
            alice
        }
        appSingleton<UserLocalDataSource>().setUser(alice)

        OnboardingHost.show(InformationTimerTopFragment(), R.id.information_timer_top_fragment, R.xml.main_navigation)
        // Waits up to 5000 ms for a toggleable node, since the list may not be composed when the
        // fragment first appears.
        compose.waitUntil(5_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Morning").assertExists()
        // onNode requires exactly one toggleable node, so this also checks that only the one timer
        // shows a switch.
        compose.onNode(isToggleable()).performClick()
        // Polls the server for up to 5000 ms; single() also fails if the number of timers changed.
        compose.waitUntil(5_000) { runBlocking { !settings.fetchSettingsTimer(alice.id).ok().single().isActive } }
    }
}
