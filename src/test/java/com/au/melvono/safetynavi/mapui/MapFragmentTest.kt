package com.au.melvono.safetynavi.mapui

import android.os.Looper
import android.view.View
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

/** J25: the map fragment puts the app's map in its frame, and the map parts' zoom button zooms it in by one level. */
@RunWith(AppTestRunner::class)
class MapFragmentTest {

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
        val end = System.currentTimeMillis() + 5_000
        while (!done(state.restoreStatus.mapPosition.zoom?.value) && System.currentTimeMillis() < end) {
            map.lockMap()
            map.onDraw(System.currentTimeMillis())
            map.unlockMap()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state.restoreStatus.mapPosition.zoom?.value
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

    private fun OnboardingHost.map() = (findViewById<FrameLayout>(R.id.FRAME_LAYOUT)!!.getChildAt(0) as MapLayout).map as MapController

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

    @Test
    fun mapIsShownAndZoomedInByItsWidget() {
        val host = showMap()
        val map = host.map()
        val before = awaitZoom(map) { it != null }!!

        val zoomIn = (host.findViewById<ViewGroup>(android.R.id.content)!!.find(ZoomController::class.java)!!.getChildAt(0) as ViewGroup).getChildAt(0)
        zoomIn.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(before + 1f, awaitZoom(map) { it != null && it >= before + 1f }!!, 0.01f)
    }
}
