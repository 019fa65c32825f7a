/*
 * Renders one circle figure through the figure layer into a recording render context and checks
 * the recorded draw calls. A 400 by 400 camera at zoom 17, centred on the tokyo coordinate, backs
 * the render environment, and all of its mesh arrays come from that camera. With a line width the
 * circle records a triangle-fan fill followed by a line-loop outline. A centre far out of view
 * records nothing.
 */
package com.sysazo.components.map3.render.layer.figure

import android.app.Application
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.galderel.ArgbColor
import app.galderel.DatumSettings
import app.galderel.TileCoordinate
import app.render.gl.PrimitiveType
import app.render.gl.RecordingRenderContext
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A circle area drawn by the SDK's figure layer, through the recording render context. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.sysazo.components.map3.render.ndk"])
class FigureLayerRenderTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val tokyo = NTGeoLocation(35.681236, 139.767125)
    private val viewCamera = MapCamera().apply {
        setClientSize(400f, 400f)
        setLocation(tokyo)
        setZoomLevel(17f)
    }
    /**
     * Answers every mesh-array query with the camera's calcMeshArray result, lists no tiles and
     * returns null for the overlay controller, projection helper and layer provider.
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
     * Builds a fresh layer holding one circle of radius 100 in the colour rgb(0, 30, 100). It
     * returns the context that recorded render2's draw calls, so each call starts from an empty
     * recording.
     */
    private fun drawCircle(center: NTGeoLocation, lineWidth: Float): RecordingRenderContext {
        val layer = FigureLayer(context, env)
        layer.addFigure(CircleFigure(context).apply {
            setCenter(center)
            setRadius(100f)
            setLineColor(Color.rgb(0, 30, 100))
            setLineWidth(lineWidth)
        })
        return RecordingRenderContext(context).also { layer.render2(it, env) }
    }

    @Test
    fun circleIsPlacedAtItsCentreAndScaledToItsRadius() {
        val rc = drawCircle(tokyo, 3f)

        assertEquals(2, rc.draws.size)
        val fill = rc.draws[0]
        val model = fill.model!!
        // Centred on the view, 100 m across the radius at the metres per pixel of zoom 17 there.
        assertEquals(200f, model[12], 0.01f)
        assertEquals(200f, model[13], 0.01f)
        // This is the ground resolution for 256-pixel tiles at this latitude: about 0.970 m per
        // pixel at zoom 17. The x scale model[0] is therefore about 100 / 0.970 ≈ 103.1 pixels.
        val metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(35.681236)) / (256 * Math.pow(2.0, 17.0))
        assertEquals((100 / metresPerPixel).toFloat(), model[0], 0.01f)
        assertEquals(PrimitiveType.TRIANGLE_FAN, fill.mesh!!.primitiveType)
        // The outline follows with the line colour and width.
        val outline = rc.draws[1]
        assertEquals(PrimitiveType.LINE_LOOP, outline.mesh!!.primitiveType)
        // ArgbColor channels are fractions, so the blue 100 of rgb(0, 30, 100) reads as 100/255 ≈
        // 0.392.
        assertEquals(100 / 255f, (outline.settings["color"] as ArgbColor).blue, 0.001f)
        assertEquals(3f, outline.lineWidth)
    }

    @Test
    fun noOutlineWithoutLineWidthAndNothingOutsideTheView() {
        // Width 0 leaves only the fill draw. A centre at 35.0, 135.0 lies hundreds of kilometres
        // away, far beyond the roughly 390 m that the 400-pixel view spans at this zoom, so
        // nothing is drawn.
        assertEquals(1, drawCircle(tokyo, 0f).draws.size)
        assertTrue(drawCircle(NTGeoLocation(35.0, 135.0), 3f).draws.isEmpty())
    }
}
