/*
 * Wraps a native line renderer: add hands it a data source's native handle, render draws with the
 * context and projection camera and returns the native result, and destroy releases it.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineRenderer

class LineRenderer : TypedDrawable {

    private val nativeRenderer = NativeLineRenderer()
    private val renderer get() = nativeRenderer

    override fun add(dataSource: DataSource) {
        renderer.setDataSource(dataSource.native)
    }

    override fun render(graphicContext: RenderContext, projectionCamera: NTNvProjectionCamera): Boolean {
        return renderer.draw(graphicContext.native, projectionCamera)
    }

    override fun destroy() {
        renderer.destroy()
    }
}
