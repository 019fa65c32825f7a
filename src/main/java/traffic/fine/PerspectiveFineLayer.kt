/*
 * Draws line data through a LineRenderer, switching the camera to perspective projection first,
 * but only while the layer is enabled and a data source has been set. Rendering and setting the
 * data source are synchronized on the layer, so they never run at the same time. Taps are never
 * consumed, and destroying the layer releases the renderer.
 */
package traffic.fine

import app.event.TouchEvent
import app.render.gl.DataSource
import app.render.gl.LineRenderer
import app.render.gl.RenderContext
import app.render.gl.TypedDrawable
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import layer.OverlayBase
import map2.RenderEnv

class PerspectiveFineLayer(env: RenderEnv) : OverlayBase(env) {
    private val renderer: TypedDrawable = LineRenderer()
    private var dataSource: DataSource? = null

    override fun onResize(graphicContext: RenderContext?) {}

    @Synchronized
    override fun dispatchRender(graphicContext: RenderContext, env: RenderEnv) {
        if (isEnabled && dataSource != null) {
            val camera: NTNvProjectionCamera = env.camera
            camera.setProjectionPerspective()
            renderer.render(graphicContext, camera)
        }
    }

    override fun dispatchTap(event: TouchEvent): Boolean {
        return false
    }

    @Synchronized
    fun setDataSource(newDataSource: DataSource) {
        // A source equal to the current one is ignored, so the same data is not added to the
        // renderer twice.
        if (dataSource == newDataSource) return

        dataSource = newDataSource
        renderer.add(newDataSource)
    }

    override fun onDestroy() {
        renderer.destroy()
    }

    override fun onUnload() {}
}
