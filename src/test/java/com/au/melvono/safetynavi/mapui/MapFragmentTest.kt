package com.au.melvono.safetynavi.mapui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.location2.MapComponents
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.mapui.widget.ZoomController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    @Test
    fun mapIsShownAndZoomedInByItsWidget() {
        val host = Robolectric.buildActivity(OnboardingHost::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MapFragment())
            .add(android.R.id.content, MapPartsFragment())
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(host.findViewById<FrameLayout>(R.id.FRAME_LAYOUT)!!.childCount > 0)
        val state = appSingleton<MapComponents>().mapState
        val before = runBlocking { withTimeout(5_000) { state.zoomLevel.first() } }.value

        val zoomIn = (host.findViewById<ViewGroup>(android.R.id.content)!!.find(ZoomController::class.java)!!.getChildAt(0) as ViewGroup).getChildAt(0)
        zoomIn.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val after = runBlocking { withTimeout(5_000) { state.zoomLevel.first { it.value != before } } }.value
        assertEquals(before + 1f, after, 0.01f)
    }
}
