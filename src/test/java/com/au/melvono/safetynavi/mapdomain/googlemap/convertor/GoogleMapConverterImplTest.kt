/*
 * Checks that GoogleMapConverterImpl fits the camera to a list of coordinates and caps the zoom a
 * fit may reach. The converter is attached to a container in a real activity, starting at a Tokyo
 * coordinate. After each fitBounds call, the first camera event reports the zoom. Tokyo and Osaka,
 * some 400 km apart, must fit between zoom 6 and 8. Two points a few tens of metres apart would
 * zoom in further but must stop at the 17 passed as the cap.
 */
package com.au.melvono.safetynavi.mapdomain.googlemap.convertor

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.map.ZoomLevel
import app.zoom.InitZoomConfig
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.mapdomain.googlemap.core.GoogleMapViewCore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import map.MapOverlayState
import map.MapStateHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import java.time.Duration

@RunWith(AppTestRunner::class)
class GoogleMapConverterImplTest {

    /** The Google map frames the given locations, but a fit never zooms in past the cap (17 from MapOperatorImpl). */
    @Test
    fun fitBoundsFramesLocationsUpToTheZoomCap() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).also(activity::setContentView)
        val state = MapStateHolder()
        val map = GoogleMapConverterImpl(activity, GoogleMapViewCore(activity, state, state), MapOverlayState())
        map.attachToContainer(container, activity, InitZoomConfig(), Coordinate(35.681236, 139.767125))
        // 100 ms of looper time lets the map finish attaching before it is moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        map.fitBounds(listOf(Coordinate(35.6812, 139.7671), Coordinate(34.7025, 135.4959)), MapPadding.zeroPixel, 17f, false)
        // first() takes the camera event for the fit just made; zoom being null would throw here.
        val zoom = runBlocking { map.getCameraEvents().first() }.zoom!!.value
        assertTrue("Tokyo to Osaka fits at $zoom", zoom in 6f..8f)

        map.fitBounds(listOf(Coordinate(35.6812, 139.7671), Coordinate(35.6815, 139.7675)), MapPadding.zeroPixel, 17f, false)
        // These points lie about 0.0003° apart, so a tight fit would exceed 17, and the result
        // must equal the cap exactly.
        assertEquals(ZoomLevel(17f), runBlocking { map.getCameraEvents().first() }.zoom)
    }
}
