/*
 * Checks the spot-arrival detail. Alice registers a spot setting named "School" on an area of
 * radius 300 centred on tokyo. Bob then sends one location at tokyo itself, which lies inside that
 * area. Alice's unfiltered history list for today yields the single resulting entry. The detail
 * fragment is shown with that id on top of an initialized map controller and must show bob and the
 * spot name.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyspot

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.os.bundleOf
import app.location2.MapComponents
import app.logging.LoggingRemoteSource
import app.settings.remote.InformationSettingRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import java.time.LocalDate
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

/** Bob reaches alice's spot "School"; the spot arrival's detail shows him in the spot. */
@RunWith(AppTestRunner::class)
class HistorySpotFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    private val tokyo = Coordinate(35.681236, 139.767125)

    @Test
    fun showsThePartnerArrivedAtTheSpot() {
        val historyId = runBlocking {
            net.partnership()
            val alice = net.signIn("alice").users.single()
            // single() assumes that alice has exactly the one partnership created above. That
            // partnership is the target of the spot setting.
            val partnership = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok().single()
            val area = BffSearchArea(Poi.Spot("Tokyo Station", tokyo, "S0001", null), 300)
            InformationSettingRemoteSource(net.api()).registerSpotSetting(BffSpotSetting("", partnership, true, "School", area)).ok()
            net.signIn("bob")
            // This location is sent while bob is signed in, at the spot's own centre, so it falls
            // within the 300 radius.
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(tokyo, 20f, 70)).ok()
            net.signIn("alice")
            // The list is unfiltered, so single() holds only if the arrival is the one entry for
            // today.
            PartnerRemoteSource(net.api()).fetchLocationHistorySummaryList(emptyList(), emptyList(), alice.id, LocalDate.now(), 50, 0).ok().single().historyId
        }
        // The map lies under the screen, attached as the main activity's map fragment attaches it.
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, tokyo)
        OnboardingHost.show(HistorySpotFragment().apply { arguments = bundleOf("historyId" to historyId) }, R.id.history_spot_fragment, R.xml.main_navigation)
        compose.awaitText("Bob")
        // The match uses substring = true because "School" may be shown only as part of a longer
        // text.
        compose.onNodeWithText("School", substring = true).assertExists()
    }
}
