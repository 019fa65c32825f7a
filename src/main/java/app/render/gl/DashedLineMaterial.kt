/*
 * Passes drawing parameters straight to a native dashed-line material instance and keeps a copy of
 * each value on the Kotlin side. Setters push state, render supplies the three matrices, and bind
 * triggers the native draw, so the draw uses whatever was pushed before it.
 */
package app.render.gl

import android.graphics.PointF
import app.galderel.ArgbColor
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitColorDashMaterialInstance
import app.render.math.Matrix4

internal class DashedLineMaterial(
    private val native: NativeGL3UnlitColorDashMaterialInstance
) : UniformMaterial {
    override fun getNative(): NativeGL3UnlitColorDashMaterialInstance = native

    companion object DashedLineMaterialFactory {
        /**
         * One identity matrix is shared by every instance and used wherever render receives a null
         * matrix.
         */
        private val IDENTITY = Matrix4.identity()
    }
    private var color: ArgbColor? = null
    private var dashIntervals: FloatArray? = null
    private var lineWidth = 0f
    private var lineLeftShift =0f
    private var decimalZoomLevel = 0f
    private var worldToPixelScale: PointF? = null

    override fun bind(renderContext: RenderContext) {
        native.draw()
    }

    override fun setMesh2(mesh2: Mesh2?) {
        // A null mesh is ignored, which leaves the previously set native mesh in place.
        mesh2?.let { native.setMesh(it.native) }
    }

    override fun setStencilTestEnable(stencilTestEnable: Boolean) {
        native.setStencilTestEnable(stencilTestEnable)
    }

    override fun setHeight(height: Float) {
        native.setLineLeftShift(height)
        lineLeftShift = height
    }

    override fun setWidth(width: Float) {
        native.setLineWidth(width)
        lineWidth = width
    }

    override fun setMatrix(floatArray: FloatArray) {
        // The array passed in is sent as the native dash intervals, and the field keeps a
        // reference to the caller's array.
        native.setDashIntervals(floatArray)
        dashIntervals = floatArray
    }

    override fun setOpacity(opacity: Float) {
        native.setDecimalZoomLevel(opacity)
        decimalZoomLevel = opacity
    }

    override fun setOffsetPoint(worldToPixelScale: PointF) {
        native.setWorldToPixelScale(worldToPixelScale)
        this.worldToPixelScale = worldToPixelScale
    }

    override fun setColor(color: ArgbColor?) {
        // A null color leaves the native color unchanged but still sets the cached value to null.
        if (color != null) {
            native.setColor(color)
        }
        this.color = color
    }

    override fun render(renderContext: RenderContext, modelMatrix: Matrix4?, viewMatrix: Matrix4?, projectionMatrix: Matrix4?) {
        // Each null matrix is replaced by identity independently of the other two.
        native.setMatrix(modelMatrix ?: IDENTITY, viewMatrix ?: IDENTITY, projectionMatrix ?: IDENTITY)
    }
}
