package app.traffic2

import android.content.Context
import app.event.TouchEvent
import app.render.gl.DataSource
import app.render.gl.EmptyDataSource
import app.render.gl.GeometryCollider
import app.render.gl.LineRenderer
import app.render.gl.NearestSearch
import app.render.gl.RenderContext
import app.render.gl.TypedDrawable
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import kotlin.math.min
import layer.OverlayBase
import map2.RenderEnv

/**
 * Draws the current congestion data source on each render pass and answers taps with the nearest
 * geometry around the tapped world point. Render records the source it drew in lastDataSource, and
 * taps search only that source. A tap before any render, or after resetDataSource, therefore finds
 * nothing. Rendering, tapping and both data-source setters are synchronized on the overlay.
 */
class TrafficCongestionOverlay(context: Context, env: RenderEnv) :
    OverlayBase(env) {

    private val context: Context = context
    private var dataSource: DataSource = EmptyDataSource.instance
    private val pointRenderer: TypedDrawable = LineRenderer()
    private val projectionCamera: NTNvProjectionCamera = NTNvProjectionCamera()
    private val finder: NearestSearch = GeometryCollider()
    private var lastDataSource: DataSource? = dataSource

    override fun onUnload() {
    }

    private fun updateCamera(env: RenderEnv) {
        projectionCamera.set(env.camera)
    }

    override fun onResize(graphicContext: RenderContext) {
    }

    @Synchronized
    override fun dispatchRender(graphicContext: RenderContext, env: RenderEnv) {
        // While skipped, lastDataSource keeps whatever was drawn before.
        if (!isEnabled || dataSource == EmptyDataSource.instance) return

        // This copy of the camera is what dispatchTap later uses for the sky check and the
        // screen-to-world conversion. Taps are therefore measured against the last drawn frame.
        updateCamera(env)

        val camera = env.camera
        camera.setProjectionPerspective()

        pointRenderer.add(dataSource)
        pointRenderer.render(graphicContext, camera)

        // A source passed to setDataSource becomes tappable only after it has been drawn once
        // here.
        lastDataSource = dataSource
    }

    @Synchronized
    override fun dispatchTap(event: TouchEvent): Boolean {
        if (!isEnabled || lastDataSource == EmptyDataSource.instance) {
            return false
        }

        // A source whose native getInstance() reports 0L is also skipped.
        if (lastDataSource?.native?.getInstance() == 0L) {
            return false
        }

        // Only touch-up events count as taps.
        if (event.type != TouchEvent.TouchType.TOUCH_UP) {
            return false
        }

        // Taps inside the camera's sky rectangle are ignored.
        if (projectionCamera.skyRect.contains(event.point.x, event.point.y)) {
            return false
        }

        val touchLocation = projectionCamera.clientToWorld(event.point.x, event.point.y)

        lastDataSource?.let { finder.add(it) }

        // search radius depends on the pixel scale and the fractional zoom level
        val scale = projectionCamera.worldToPixelScale
        // The radius is 40 divided by the smaller pixel scale, times one plus the fractional zoom,
        // so the factor lies in [1, 2). For example, a scale of (2, 3) at zoom 14.5 gives 40 / 2 ×
        // 1.5 = 30.
        val searchingDivision = 40.0 / min(scale.x, scale.y) *
                (projectionCamera.getTileZoomLevel() + 1.0F - projectionCamera.getTileZoomLevel().toInt())
        val result = finder.findNearestWithExpandLocation(touchLocation, searchingDivision)

        // A null or empty key means no geometry was found within the radius.
        if (result.key.isNullOrEmpty()) {
            return false
        }
        // The hit goes back to the source it was found in.
        lastDataSource?.add(result)

        return true
    }

    @Synchronized
    fun setDataSource(newDataSource: DataSource) {
        // Setting an equal source is a no-op. A new source appears at the next render.
        if (dataSource == newDataSource) return
        dataSource = newDataSource
    }

    @Synchronized
    fun resetDataSource() {
        // Resetting both fields makes taps return false until something is drawn again.
        dataSource = EmptyDataSource.instance
        lastDataSource = dataSource
    }

    override fun onDestroy() {
        // The overlay frees its projection camera when it is destroyed.
        projectionCamera.destroy()
    }

    companion object
}
