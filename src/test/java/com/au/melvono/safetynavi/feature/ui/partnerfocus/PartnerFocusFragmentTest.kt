package com.au.melvono.safetynavi.feature.ui.partnerfocus

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import app.bff.FunctionType
import app.command.CommandRemoteSource
import app.data.DataRepository
import app.location2.MapComponents
import app.mapcontrol.MapController
import map.view2.MapLayout
import kotlin.math.abs
import testsupport.idleUntil
import app.res.StringIds
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import app.logging.LoggingRemoteSource
import app.logging.LoggingApi
import app.util.DateTimePattern
import com.au.melvono.safetynavi.infra.model.request.logging.LoggingRequest
import java.time.LocalDate
import java.time.ZoneId
import testsupport.launchMain
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import kotlinx.coroutines.runBlocking
import logging.LoggingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.awaitText
import testsupport.ok

/** Opening partner bob from the map tab shows his last fix and the address the server finds for it. */
@RunWith(AppTestRunner::class)
class PartnerFocusFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    private val tokyo = Coordinate(35.681236, 139.767125)

    @Test
    fun showsThePartnersLocationWithItsAddress() {
        val bob = runBlocking {
            net.partnership()
            net.signIn("bob")
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(tokyo, 20f, 70)).ok()
            val alice = net.signIn("alice").users.single().also { net.appUsers().setUser(it) }
            PartnerRemoteSource(net.api()).fetchPartnerLocationList(alice.id).ok().single()
        }
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, tokyo)
        val host = OnboardingHost.show(PartnerFocusFragment().apply { arguments = bundleOf("partnerLocation" to bob) }, R.id.partner_focus_fragment, R.xml.main_navigation)
        compose.awaitText("Bob")
        // The address is a TextView inside the sheet (AndroidView).
        val address = "Marunouchi 1-chome, Chiyoda-ku, Tokyo"
        val end = System.currentTimeMillis() + 15_000
        while (address !in texts(host.window.decorView) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(address in texts(host.window.decorView))
    }

    /** A watch asked for while the partner's find still runs on the server answers the watch conflict dialog. */
    @Test
    fun aWatchDuringARunningFindShowsTheConflict() {
        val bob = runBlocking {
            val id = net.partnership(BffPlatform.AFP)
            val alice = net.signIn("alice").users.single().also { net.appUsers().setUser(it) }
            DataRepository(CommandRemoteSource(net.api()), net.appUsers()).fetchCommandId(id, FunctionType.FIND).ok()
            PartnerRemoteSource(net.api()).fetchPartnerLocationList(alice.id).ok().single()
        }
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, tokyo)
        val host = OnboardingHost.show(PartnerFocusFragment().apply { arguments = bundleOf("partnerLocation" to bob) }, R.id.partner_focus_fragment, R.xml.main_navigation)
        // The watch button's label is found in the unmerged tree.
        compose.waitUntil(15_000) { compose.onAllNodesWithText(host.getString(StringIds.notWatching), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(host.getString(StringIds.notWatching), useUnmergedTree = true).performClick()
        compose.awaitText(host.getString(StringIds.watch_conflict_title))
    }

    /** From the map tab reached from the launcher, bob's focus names his newest fix of the day as the latest, not his first. */
    @Test
    fun theHeaderNamesTheNewestFixAsTheLatest() {
        val newest = runBlocking {
            net.partnership()
            net.signIn("bob")
            net.api<LoggingApi>().send(LoggingRequest("35.690921", "139.700258", "20.0", 71, "${LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime()}"))
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(tokyo, 20f, 70)).ok()
            val alice = net.signIn("alice").users.single().also { net.appUsers().setUser(it) }
            PartnerRemoteSource(net.api()).fetchPartnerLocationList(alice.id).ok().single().location!!.acquisitionDatetime
        }
        val main = launchMain()
        compose.awaitText("Bob")
        compose.onNodeWithText("Bob").performClick()
        compose.awaitText(main.getString(StringIds.latestAcquisitionTime, newest.format(DateTimePattern.Hmm_colon.toFormatter())))
    }

    /** From the launcher, a finger on the slider's first fix of bob's focus moves the camera there and leaves the phone's own position where it was. */
    @Test
    fun aPickOnTheSliderMovesTheCameraNotTheOwnPosition() {
        val first = Coordinate(35.640, 139.75)
        val newest = Coordinate(35.656, 139.75)
        runBlocking {
            net.partnership()
            net.signIn("bob")
            net.api<LoggingApi>().send(LoggingRequest("${first.lat}", "${first.lon}", "20.0", 71, "${LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime()}"))
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(newest, 20f, 70)).ok()
        }
        val main = launchMain()
        compose.awaitText("Bob")
        compose.onNodeWithText("Bob").performClick()
        val map = (main.findViewById<FrameLayout>(R.id.FRAME_LAYOUT)!!.getChildAt(0) as MapLayout).map as MapController
        /** Draws one frame of the map (no GL thread here), then tells whether its camera is on [place]. */
        fun at(place: Coordinate): Boolean {
            map.lockMap()
            map.onDraw(System.currentTimeMillis())
            map.unlockMap()
            return abs(map.centerLocation.latitude - place.lat) + abs(map.centerLocation.longitude - place.lon) < 0.001
        }
        // The slider holds both fixes of the day, the newest chosen, once the first poll has answered,
        // and the camera's glide to the newest has ended (it rests there from one frame to the next).
        val slider = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo(1f, 0f..1f))
        var previous = 0.0 to 0.0
        assertTrue(idleUntil {
            val center = map.centerLocation.latitude to map.centerLocation.longitude
            compose.onAllNodes(slider).fetchSemanticsNodes().isNotEmpty() && at(newest) && (center == previous).also { previous = center }
        })
        val own = map.userLocationData.location
        compose.onNode(slider).performSemanticsAction(SemanticsActions.SetProgress) { it(0f) }
        assertTrue(idleUntil { at(first) })
        assertEquals(own, map.userLocationData.location)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
