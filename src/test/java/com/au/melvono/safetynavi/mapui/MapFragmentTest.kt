package com.au.melvono.safetynavi.mapui

import android.os.Looper
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.traffic.TrafficUtils
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import com.au.melvono.safetynavi.mapui.widget.CompassView
import com.au.melvono.safetynavi.mapui.widget.CurrentLocationView
import com.sysazo.components.common.location.NTGeoLocation
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.res.StringIds
import app.bff.CommandStatus
import app.bff.FunctionType
import app.command.CommandRemoteSource
import app.data.DataRepository
import testsupport.ok
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import res.ResourceIds
import testsupport.StandInNetwork
import testsupport.awaitText
import testsupport.idleUntil
import testsupport.launchMain
import android.view.View
import com.au.melvono.safetynavi.familyshare.MainActivity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.location2.MapComponents
import app.mapcontrol.MapController
import map.view2.MapLayout
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.mapui.widget.ZoomController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.appSingleton

/** The map fragment puts the app's map in its frame; its parts' buttons and two fingers move it, on the map tab and on partner focus. */
@RunWith(AppTestRunner::class)
class MapFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    private fun <T : View> ViewGroup.find(type: Class<T>): T? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (type.isInstance(child)) return type.cast(child)
            (child as? ViewGroup)?.find(type)?.let { return it }
        }
        return null
    }

    /**
     * The map's zoom as its state reports it, once [done] holds. The map steps its animations and
     * reports its camera on each frame; with no GL thread here the test draws the frames.
     */
    private fun awaitZoom(map: MapController, done: (Float?) -> Boolean): Float? {
        val state = appSingleton<MapComponents>().mapState
        awaitMap(map) { done(state.restoreStatus.mapPosition.zoom?.value) }
        return state.restoreStatus.mapPosition.zoom?.value
    }

    /** Draws the map's frames until [done] holds (or 5 s pass). */
    private fun awaitMap(map: MapController, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            map.lockMap()
            map.onDraw(System.currentTimeMillis())
            map.unlockMap()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The map widget of [type] shown on the main screen. */
    private fun <T : View> Activity.widget(type: Class<T>): T? = findViewById<ViewGroup>(R.id.map_parts_fragment)!!.find(type)?.takeIf { it.isShown }

    /** A finger's tap on the middle of [view], dispatched to the activity's window as the screen would. */
    private fun Activity.tap(view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        tap(at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    private fun Activity.tap(x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(time, time, action, x, y, 0).also { dispatchTouchEvent(it) }.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Two fingers [span] px apart about ([x], [y]) on the window, turned from [from]° to [to]° in 5° steps, 30 ms apart. */
    private fun Activity.twist(x: Float, y: Float, span: Float, from: Int, to: Int) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, angle: Int, at: Long, fingers: Int = 2) {
            val a = Math.toRadians(angle.toDouble())
            val props = Array(fingers) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(fingers) { i -> MotionEvent.PointerCoords().apply {
                this.x = x + (2 * i - 1) * span / 2 * cos(a).toFloat(); this.y = y + (2 * i - 1) * span / 2 * sin(a).toFloat(); pressure = 1f; size = 1f } }
            MotionEvent.obtain(down, down + at, action, fingers, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0).also { dispatchTouchEvent(it) }.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(MotionEvent.ACTION_DOWN, from, 0, 1)
        send(MotionEvent.ACTION_POINTER_DOWN or second, from, 10)
        for (angle in from + 5..to step 5) send(MotionEvent.ACTION_MOVE, angle, 10L + 6 * (angle - from))
        send(MotionEvent.ACTION_POINTER_UP or second, to, 20L + 6 * (to - from))
        send(MotionEvent.ACTION_UP, to, 30L + 6 * (to - from), 1)
    }

    private fun showMap(): OnboardingHost {
        val host = Robolectric.buildActivity(OnboardingHost::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MapFragment())
            .add(android.R.id.content, MapPartsFragment())
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    private fun Activity.map() = (findViewById<FrameLayout>(R.id.FRAME_LAYOUT)!!.getChildAt(0) as MapLayout).map as MapController

    /** A zoom about a touched point keeps that point's place under the finger. */
    @Test
    fun zoomAboutAPointKeepsItInPlace() {
        val map = showMap().map()
        map.setViewSize(400, 800)
        val point = android.graphics.PointF(100f, 200f)
        val location = map.toNormalizedWorld(point.x, point.y)
        map.setZoom(map.zoomLevel + 1f, app.galderel.FocusTarget(location, point), false, null)
        val after = map.toScreenPoint(location)
        assertEquals(point.x, after.x, 2f)
        assertEquals(point.y, after.y, 2f)
    }

    /** alice's stable launch from the launcher, on the map tab once [widget] shows and the tab's sheet has loaded (no partners: the registration row), its loading cover gone. */
    private fun launchMapTab(widget: Class<out View>): MainActivity {
        runBlocking { net.member("alice", StandInNetwork.ALICE_PHONE) }
        val main = launchMain()
        assertTrue(idleUntil { main.widget(widget) != null })
        compose.awaitText(main.getString(ResourceIds.registrationPartnerTitle))
        return main
    }

    /** From the launcher, a finger's tap on zoom-in, zoom-out and the compass of the map tab does what each says. */
    @Test
    fun mapButtonsAnswerAFingersTap() {
        val main = launchMapTab(ZoomController::class.java)
        val map = main.map()
        val zoom = main.widget(ZoomController::class.java)!!.getChildAt(0) as ViewGroup
        val before = awaitZoom(map) { it != null }!!
        main.tap(zoom.getChildAt(0))
        assertEquals(before + 1f, awaitZoom(map) { it != null && it >= before + 1f }!!, 0.01f)
        main.tap(zoom.getChildAt(1))
        assertEquals(before, awaitZoom(map) { it != null && it <= before }!!, 0.01f)

        map.setDirection(90f, null, false, null)
        main.tap(main.widget(CompassView::class.java)!!)
        awaitMap(map) { map.bearing % 360f < 1f }
        assertEquals(0f, map.bearing % 360f, 1f)
    }

    /** From the launcher, the map tab shows the current-location button; a finger's tap on it takes the map back to the user's place. */
    @Test
    fun currentLocationButtonTakesTheMapBackToTheUser() {
        val main = launchMapTab(CurrentLocationView::class.java)
        val map = main.map()
        val user = map.userLocationData.location
        // The map has been moved away from the user, to Osaka.
        map.setTrackingMode(TrafficUtils.FollowMode.NONE, false)
        map.setCenterLocation(NTGeoLocation(34.7025, 135.4959), false, null)
        val state = appSingleton<MapComponents>().mapState
        assertTrue(idleUntil { runBlocking { state.followMode.first() } == MapFollowMode.SCROLLING })

        main.tap(main.widget(CurrentLocationView::class.java)!!)
        awaitMap(map) { abs(map.centerLocation.latitude - user.latitude) + abs(map.centerLocation.longitude - user.longitude) < 0.0001 }
        assertEquals(user.latitude, map.centerLocation.latitude, 0.001)
        assertEquals(user.longitude, map.centerLocation.longitude, 0.001)
    }

    /** From the launcher, two fingers kept 200 px apart and turned 60° on the map tab turn the map by 60°. */
    @Test
    fun aTwoFingerTwistTurnsTheMap() {
        val main = launchMapTab(ZoomController::class.java)
        val map = main.map()
        awaitZoom(map) { it != null }
        val frame = main.findViewById<View>(R.id.FRAME_LAYOUT)!!
        main.twist(frame.width / 2f, frame.height / 3f, 200f, -30, 30)
        awaitMap(map) { abs(map.bearing - 60f) < 1f }
        assertEquals(60f, map.bearing, 1f)
    }

    /** From the launcher, on partner bob's focus a finger on zoom-out zooms the map out, and one on the watch button starts a watch on the server. */
    @Test
    fun partnerFocusZoomOutAndWatchButtonEachDoTheirOwnThing() {
        val id = runBlocking { net.partnership(BffPlatform.AFP) }
        val main = launchMain()
        compose.awaitText("Bob")
        compose.onNodeWithText("Bob").performClick()
        val notWatching = main.getString(StringIds.notWatching)
        compose.waitUntil(15_000) { compose.onAllNodesWithText(notWatching, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        val map = main.map()
        val before = awaitZoom(map) { it != null }!!
        main.tap((main.widget(ZoomController::class.java)!!.getChildAt(0) as ViewGroup).getChildAt(1))
        assertEquals(before - 1f, awaitZoom(map) { it != null && it <= before - 1f }!!, 0.01f)
        val watch = compose.onNodeWithText(notWatching, useUnmergedTree = true).fetchSemanticsNode().boundsInWindow.center
        main.tap(watch.x, watch.y)
        val watches = DataRepository(CommandRemoteSource(net.api()), net.appUsers())
        assertTrue(idleUntil { runBlocking { watches.fetchHistoriesLocations(listOf(id), listOf(FunctionType.WATCH)) }.ok().firstOrNull()?.summary?.command?.status == CommandStatus.ONGOING })
    }
}
