package com.au.melvono.safetynavi.feature.ui.maptop

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.location2.MapComponents
import app.logging.LoggingRemoteSource
import app.util.DateTimePattern
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import kotlinx.coroutines.runBlocking
import logging.LoggingData
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import partner.PartnerRemoteSource
import res.ResourceIds
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.awaitText
import testsupport.ok

/**
 * J24: the map tab's sheet lists alice's partner bob with the time of his last fix on the server;
 * with fewer than five partners its registration row leads to partner registration.
 */
@RunWith(AppTestRunner::class)
class MapTopFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    private val tokyo = Coordinate(35.681236, 139.767125)

    @Test
    fun listsThePartnersWithTheirLastFix() {
        val fix = runBlocking {
            net.partnership()
            net.signIn("bob")
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(tokyo, 20f, 70)).ok()
            val alice = net.signIn("alice").users.single().also { net.appUsers().setUser(it) }
            PartnerRemoteSource(net.api()).fetchPartnerLocationList(alice.id).ok().single().location!!
        }
        // The map lies under the screen, attached as the main activity's map fragment attaches it.
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, tokyo)
        val host = OnboardingHost.show(MapTopFragment(), R.id.map_top_fragment, R.xml.main_navigation)
        compose.awaitText("Bob")
        compose.onNodeWithText(fix.acquisitionDatetime.format(DateTimePattern.Hmm_colon.toFormatter())).assertExists()
        compose.onNodeWithText(host.getString(ResourceIds.registrationPartnerTitle)).performClick()
        host.awaitDestination(R.id.destinationId)
    }
}
