/*
 * Pairs a line geometry and material into a native line renderable with a fixed priority, and
 * forwards arrow, cap, color-array and width-array settings to it.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeLineRenderable

class LineRenderable(private val geometry: LineGeometry2, private val materialInstance: Material, private val priority: Long):
    LineRenderable2 {
    override fun getGeometry(): LineGeometry2 = geometry

    override fun getMaterialInstance(): Material = materialInstance

    override fun getNative(): NativeLineRenderable = native

    private val native: NativeLineRenderable =
        NativeLineRenderable(geometry.native, materialInstance.native, priority)

    override fun useArrow(useArrow: Boolean) {
        native.useArrow(useArrow)
    }

    override fun useCap(useCap: Boolean) {
        native.useCap(useCap)
    }

    fun setLineColors(colorArray: List<Int>) {
        native.setLineColorArray(colorArray)
    }

    fun setLineWidths(widthArray: List<Float>) {
        native.setLineWidthArray(widthArray)
    }

    /**
     * Native dispose needs a render context and is skipped without one, but native destroy always
     * runs; the geometry is not destroyed here, unlike in PolygonRenderable.
     */
    override fun destroy(renderContext: RenderContext?) {
        renderContext?.let {
            native.dispose(it.native)
        }
        native.destroy()
    }
}
