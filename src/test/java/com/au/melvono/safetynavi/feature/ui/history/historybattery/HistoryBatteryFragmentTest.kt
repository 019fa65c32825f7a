package com.au.melvono.safetynavi.feature.ui.history.historybattery

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.os.bundleOf
import app.bff.FunctionType
import app.location2.MapComponents
import app.logging.LoggingRemoteSource
import app.settings.remote.InformationSettingRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import java.time.LocalDate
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

/** Bob's battery falls under the threshold with alice's battery alert on; the detail lists the low fix by its time. */
@RunWith(AppTestRunner::class)
class HistoryBatteryFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    private val shinjuku = Coordinate(35.690921, 139.700258)

    @Test
    fun showsWhereTheBatteryRanLow() {
        // The block returns the history id together with the fix's acquisition time, which gives
        // the text expected on screen.
        val (historyId, low) = runBlocking {
            net.partnership()
            val alice = net.signIn("alice").users.single()
            val settings = InformationSettingRemoteSource(net.api())
            // Alice's single battery setting is read, copied with isActive true, and written back,
            // so the alert is on before bob's fix arrives.
            settings.updateBatterySetting(settings.fetchSettingsBattery(alice.id).ok().single().copy(isActive = true)).ok()
            net.signIn("bob")
            // Battery value 10 is the reading that brings bob under the alert's threshold.
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(shinjuku, 20f, 10)).ok()
            net.signIn("alice")
            val partners = PartnerRemoteSource(net.api())
            val id = partners.fetchLocationHistorySummaryList(listOf(FunctionType.BATTERY_NOTIFICATION), emptyList(), alice.id, LocalDate.now(), 50, 0).ok().single().historyId
            // single() requires exactly one fix in the history; its acquisition time is what the
            // detail lists.
            id to partners.fetchHistoryLocationList(id).ok().locations.single().acquisitionDatetime
        }
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, shinjuku)
        OnboardingHost.show(HistoryBatteryFragment().apply { arguments = bundleOf("historyId" to historyId) }, R.id.history_battery_fragment, R.xml.main_navigation)
        compose.awaitText("Low battery alert")
        // Formatted with H:mm, an hour without a leading zero, so 9:05 is expected rather than
        // 09:05.
        compose.awaitText(low.format(DateTimeFormatter.ofPattern("H:mm")))
    }
}
