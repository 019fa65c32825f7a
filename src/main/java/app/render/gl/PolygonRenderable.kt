/*
 * Pairs a polygon geometry and material into a native polygon renderable with priority 0, and on
 * destroy tears down the geometry, then the native GL resources when a context is given, then the
 * native object.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativePolygonRenderable

class PolygonRenderable(val geometry: PolygonGeometry, private val materialInstance: Material) :
    SimpleRenderable {
    private val nativePolygonRenderable = NativePolygonRenderable(geometry.native, materialInstance.native, 0)

    override fun getNative(): NativePolygonRenderable = nativePolygonRenderable

    override fun getMaterialInstance(): Material = materialInstance

    override fun destroy(renderContext: RenderContext?) {
        geometry.destroy()
        renderContext?.let {
            native.dispose(it.native)
        }
        native.destroy()
    }
}
