/*
 * Draws a marker with a 40 by 20 image at a fixed screen point through a recording render context,
 * then checks its bounds and whether touches just inside and just outside them hit it. The camera
 * and the render environment give the draw a fixed map state to read. The environment answers
 * every mesh query from the camera's calcMeshArray, and returns empty lists, defaults or null for
 * everything else.
 */
package app.models

import android.app.Application
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import app.event.TouchEvent
import app.event.TouchEvent.TouchType
import app.galderel.DatumSettings
import app.galderel.TileCoordinate
import app.render.gl.RecordingRenderContext
import app.render.math.ScreenPoint
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTFloorData
import com.sysazo.components.common.location.NTGeoLocation
import map.control.LayerProvider
import map.control.OverlayController
import map.control.ProjectionHelper
import map.control.RenderReadiness
import map2.MapCamera
import map2.RenderEnv
import app.render.sprite.IconOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A marker placed at a screen point and touched there, through the SDK's overlay item and button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.sysazo.components.map3.render.ndk"])
class OverlayItemHitTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A 400 by 400 client at zoom 17, so the marker's point at 200,100 lies inside the view.
     */
    private val viewCamera = MapCamera().apply {
        setClientSize(400f, 400f)
        setLocation(NTGeoLocation(35.681236, 139.767125))
        setZoomLevel(17f)
    }
    /**
     * Only the camera and mesh answers carry values; tiles are empty, and the overlay controller,
     * projection helper and layer provider are null, which the draw below runs with.
     */
    private val env = object : RenderEnv {
        override fun getMapCamera(): MapCamera = viewCamera
        override fun getMeshArray(): Array<String> = viewCamera.calcMeshArray()
        override fun getWgs84MeshArray(): Array<String> = viewCamera.calcMeshArray()
        override fun getTokyoMeshArray(): Array<String> = viewCamera.calcMeshArray()
        override fun getDrawRectMeshArray(): Array<String> = viewCamera.calcMeshArray()
        override fun getTileList() = emptyList<TileCoordinate>()
        override fun getDatumSettings() = DatumSettings(NTDatum.WGS84, false)
        override fun getCurrentFloor() = NTFloorData()
        override fun refresh() {}
        override fun getGestureState() = RenderReadiness()
        override fun getIconOptions() = IconOptions()
        override fun getOverlayController(): OverlayController? = null
        override fun getProjectionHelper(): ProjectionHelper? = null
        override fun getLayerProvider(): LayerProvider? = null
    }

    /**
     * Defaults to a touch-down event at the given screen point; other touch types can be passed.
     */
    private fun touch(x: Float, y: Float, type: TouchType = TouchType.TOUCH_DOWN) = TouchEvent(ScreenPoint(x, y), type)

    @Test
    fun markerIsHitWithinItsImageAroundItsPoint() {
        val marker = Marker2(context).apply {
            setNormalBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply {
                // The bitmap gets the display's density, so density scaling leaves it at 40 by 20,
                // the size the bounds below assume.
                density = context.resources.displayMetrics.densityDpi
            })
            setPositionPx(ScreenPoint(200f, 100f))
        }
        marker.draw(RecordingRenderContext(context), env)

        // The 40x20 image is centred on its point: 180..220 across, 90..110 down.
        assertEquals(180f, marker.bounds.left, 0.01f)
        // Bottom is the point's 100 plus half of the 20-pixel height.
        assertEquals(110f, marker.bounds.bottom, 0.01f)
        // 215,105 lies inside both ranges. The second touch uses the point's own y, but its x of
        // 225 is past the right edge at 220, so it misses.
        assertTrue(marker.isOverlapping(touch(215f, 105f)))
        assertFalse(marker.isOverlapping(touch(225f, 100f)))
    }
}
