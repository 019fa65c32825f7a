package com.au.melvono.safetynavi.feature.ui.history.historyarea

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
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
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

/** Bob's fix inside alice's area "Station"; the area's detail shows the area and the fix's address. */
@RunWith(AppTestRunner::class)
class HistoryAreaFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    private val tokyo = Coordinate(35.681236, 139.767125)

    @Test
    fun showsTheAreaAndTheFixInIt() {
        val historyId = runBlocking {
            net.partnership()
            val alice = net.signIn("alice").users.single()
            // The one partnership alice has; the area setting is attached to it.
            val partnership = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok().single()
            // An H:mm start one hour before now, so the time window starting there holds the
            // moment bob's fix is sent.
            val start = LocalTime.now().minusHours(1).format(DateTimeFormatter.ofPattern("H:mm"))
            // Active daily setting named Station, centred on the spot at tokyo with a radius of
            // 500; the first argument is left empty.
            InformationSettingRemoteSource(net.api()).registerAreaSetting(BffAreaSetting("", partnership, true, "Station",
                BffSearchRepetition(RepetitionType.DAILY, null, null), BffSearchArea(Poi.Spot("Tokyo Station", tokyo, "S0001", null), 500),
                BffSearchTime(start, null, DurationHour.THREE, null))).ok()
            net.signIn("bob")
            // Bob's fix is exactly the area's centre, so it falls inside the area.
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(tokyo, 20f, 70)).ok()
            net.signIn("alice")
            // Exactly one area history must exist today for alice; its id is passed to the
            // fragment.
            PartnerRemoteSource(net.api()).fetchLocationHistorySummaryList(listOf(FunctionType.AREA), emptyList(), alice.id, LocalDate.now(), 50, 0).ok().single().historyId
        }
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, tokyo)
        OnboardingHost.show(HistoryAreaFragment().apply { arguments = bundleOf("historyId" to historyId) }, R.id.history_area_fragment, R.xml.main_navigation)
        // The area's name as registered above.
        compose.awaitText("Station")
        // The address line shown for the fix at tokyo.
        compose.awaitText("Marunouchi 1-chome, Chiyoda-ku, Tokyo")
    }
}
