package com.au.melvono.safetynavi.feature.ui.maptop

import android.widget.FrameLayout
import android.os.Looper
import app.mapcontrol.MapController
import app.mapping.toNTGeoLocation
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import map.view2.MapLayout
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import testsupport.launchMain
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
 * The map tab's sheet lists alice's partner bob with the time of his last fix on the server;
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

    /** From the launcher, the camera fits bob's and carol's fixes: both show inside the map above the sheet, and the user's own place does not pull it away. */
    @Test
    fun theCameraShowsThePartnersAboveTheSheet() {
        val shinjuku = Coordinate(35.690921, 139.700258)
        val carolPhone = "09033330003"
        runBlocking {
            val partners = PartnerRemoteSource(net.api())
            net.partnership()
            net.signIn("bob")
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(tokyo, 20f, 70)).ok()
            val carol = net.member("carol", carolPhone)
            net.signIn("alice")
            partners.registerPartner(BffPartner("Carol", null, BffPlatform.V2_ANDROID, carolPhone, UserIcon.TYPE3)).ok()
            net.signIn("carol")
            partners.approvePartner(partners.fetchPartnerships(carol.id).ok().single().partnershipId, carolPhone).ok()
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(shinjuku, 20f, 60)).ok()
            net.signIn("alice").users.single().also { net.appUsers().setUser(it) }
        }
        val main = launchMain()
        compose.awaitText("Carol")
        // The user's own place becomes known after the list (as a fix or the saved coordinate puts it): Osaka.
        appSingleton<MapComponents>().controller.setCenter(Coordinate(34.7025, 135.4959))
        val map = (main.findViewById<FrameLayout>(R.id.FRAME_LAYOUT)!!.getChildAt(0) as MapLayout).map as MapController
        // The map draws its frames (no GL thread here) while the fit runs.
        val end = System.currentTimeMillis() + 4_000
        while (System.currentTimeMillis() < end) {
            map.lockMap(); map.onDraw(System.currentTimeMillis()); map.unlockMap()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val sheetTop = map.viewHeight - main.resources.getDimensionPixelSize(R.dimen.peekHeight)
        for (fix in listOf(tokyo, shinjuku)) {
            val at = map.toScreenPoint(fix.toNTGeoLocation())
            assertTrue("$fix at $at", at.x in 0f..map.viewWidth && at.y in 0f..sheetTop)
        }
    }
}
