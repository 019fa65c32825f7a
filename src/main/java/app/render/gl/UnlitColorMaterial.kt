/*
 * Wraps a native unlit solid-color material. Setters forward color, mesh, line width, shift,
 * stencil and solid flags to the native instance and cache them. render pushes the matrices, and
 * bind runs the native draw with whatever state is set. setOpacity and setOffsetPoint accept
 * values but do nothing.
 */
package app.render.gl

import android.graphics.PointF
import app.galderel.ArgbColor
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitColorMaterialInstance
import app.render.math.Matrix4

internal class UnlitColorMaterial(
    private val native: NativeGL3UnlitColorMaterialInstance
) : StateMaterial {
    override fun getNative(): NativeGL3UnlitColorMaterialInstance = native

    companion object UnlitColorMaterialFactory {
        private val IDENTITY = Matrix4.identity()
    }
    private var stencilTestEnabled = false
    private var color: ArgbColor? = null
    private var lineWidth = 0f
    private var lineLeftShift =0f
    private var meshBinding: Mesh? = null
    private var solid = false

    override fun setTint(color: ArgbColor?) {
        // A null tint is not sent, so the native side keeps its last color while the cached value
        // becomes null.
        if (color != null) {
            native.setColor(color)
        }
        this.color = color
    }

    override fun setMesh2(mesh: Mesh2?) {
        if (mesh != null) {
            native.setMesh(mesh.native)
        }
        // Only a non-null mesh reaches the native side; a null mesh just empties the cached
        // binding.
        meshBinding = mesh?.asGl3Type()
    }

    override fun setOpacity(opacity: Float) {
        // ダミー
    }

    override fun render(
        graphicContext: RenderContext,
        modelMatrix: Matrix4?,
        viewMatrix: Matrix4?,
        projectionMatrix: Matrix4?
    ) {
        native.setMatrix(modelMatrix ?: IDENTITY, viewMatrix ?: IDENTITY, projectionMatrix ?: IDENTITY)
    }

    override fun bind(graphicContext: RenderContext) {
        native.draw()
    }

    override fun setDepthTest(flag: Boolean) {
        // The depth-test flag is passed on as the native solid flag.
        native.setSolidFlag(flag)
        solid = flag
    }

    override fun setStencilTestEnable(flag: Boolean) {
        native.setStencilTestEnable(flag)
        stencilTestEnabled = flag
    }

    override fun setHeight(height: Float) {
        native.setLineLeftShift(height)
        lineLeftShift = height
    }

    override fun setWidth(width: Float) {
        native.setLineWidth(width)
        lineWidth = width
    }

    override fun setOffsetPoint(worldToPixelScale: PointF) {
        // ダミー
    }
}
