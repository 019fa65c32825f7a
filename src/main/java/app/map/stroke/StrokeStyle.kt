/*
 * Base type for stroke styles. Each subclass fixes a width at construction and supplies its own
 * painter, material, material update and line renderable setup.
 */
package app.map.stroke

import app.render.gl.LineRenderable2
import app.render.gl.Material
import app.render.gl.RenderContext
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter

abstract class StrokeStyle(val width: Float) {

    companion object {}

    abstract fun applyTo(materialInstance: Material)

    abstract fun configure(renderable: LineRenderable2)

    abstract fun createMaterial(renderContext: RenderContext?): Material?

    abstract fun createPainter(): INTNvGLStrokePainter?

}
