/*
 * Checks the timer history detail. Alice registers a daily timer named "Morning" whose window
 * started an hour ago. Bob then sends one location with battery level 70 inside that window.
 * Alice's TIMER-filtered history list for today yields the single entry's id. The detail fragment
 * is shown with that id on top of an initialized map controller and must show the timer title, the
 * name and the battery.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytimer

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.os.bundleOf
import app.bff.DurationHour
import app.bff.FunctionType
import app.bff.RepetitionType
import app.location2.MapComponents
import app.logging.LoggingRemoteSource
import app.settings.remote.InformationSettingRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import logging.LoggingData
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.awaitText
import testsupport.ok

/** Alice's timer "Morning" records bob's fix; its detail shows the timer under the timer title. */
@RunWith(AppTestRunner::class)
class HistoryTimerFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    private val tokyo = Coordinate(35.681236, 139.767125)

    @Test
    fun showsTheTimersRecordedFix() {
        val historyId = runBlocking {
            net.partnership()
            val alice = net.signIn("alice").users.single()
            val partnership = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok().single()
            // The start is one hour before now, in the H:mm form the setting holds. With the
            // three-hour duration, the location sent now falls inside the window. For example, at
            // 10:30 the start is "9:30" and the window runs to 12:30.
            val start = LocalTime.now().minusHours(1).format(DateTimeFormatter.ofPattern("H:mm"))
            InformationSettingRemoteSource(net.api()).registerSettingsTimer(BffTimerSetting("", partnership, true, "Morning",
                BffSearchRepetition(RepetitionType.DAILY, null, null), BffSearchTime(start, null, DurationHour.THREE, null))).ok()
            net.signIn("bob")
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(tokyo, 20f, 70)).ok()
            net.signIn("alice")
            // With only TIMER types requested, single() fails unless the timer recorded exactly
            // one entry today.
            PartnerRemoteSource(net.api()).fetchLocationHistorySummaryList(listOf(FunctionType.TIMER), emptyList(), alice.id, LocalDate.now(), 50, 0).ok().single().historyId
        }
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, tokyo)
        OnboardingHost.show(HistoryTimerFragment().apply { arguments = bundleOf("historyId" to historyId) }, R.id.history_timer_fragment, R.xml.main_navigation)
        compose.awaitText("Timer alert")
        compose.awaitText("Morning")
        compose.awaitText("70%")
    }
}
