/*
 * Adapts a native morphing texture material: setters forward colors, color offset, color matrix,
 * morph rates, circle colors, texture, mesh and stencil state to native and mirror the last value
 * in Kotlin fields. bind issues the native draw, while render only uploads matrices, using an
 * identity matrix for each null one.
 */
package app.render.gl

import android.graphics.PointF
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3MorphingTextureMaterialInstance
import app.galderel.ArgbColor
import app.render.math.GlMatrix

class MorphingMaterial(private val nativeMaterial: NativeGL3MorphingTextureMaterialInstance) : TextureScroller {

    /**
     * These fields record the last values passed in, including nulls that were not sent to native,
     * so they can differ from the native state.
     */
    private var texture: GlTexture? = null
    private var mesh: Mesh? = null
    private var color: ArgbColor? = null
    private var colorOffset: ArgbColor? = null
    private var colorMatrix: GlMatrix? = null
    private var morphRateFirst: Float = 1.0f
    private var morphRateSecond: Float = 1.0f
    private var circleColorA: ArgbColor? = null
    private var circleColorB: ArgbColor? = null


    override fun getNative(): NativeGL3MorphingTextureMaterialInstance = nativeMaterial

    override fun setTextureMap(texture: Texture?) {
        texture?.let {
            native.setTexture(it.native)
        }
        this.texture = texture?.asGl3Type()
    }

    override fun setOpacity(opacity: Float) {

    }

    override fun setWidth(width: Float) {

    }

    override fun setMesh2(mesh: Mesh2?) {
        // native.setMesh runs before the type check, so a mesh that is not a Mesh reaches native
        // before asGl3Type throws IllegalStateException.
        mesh?.let {
            native.setMesh(it.native)
        }
        this.mesh = mesh?.asGl3Type()
    }

    override fun bind(graphicContext: RenderContext) {
        native.draw()
    }

    override fun render(graphicContext: RenderContext, matrix1: GlMatrix?, matrix2: GlMatrix?, matrix3: GlMatrix?) {
        val worldViewProjMatrix = matrix1 ?: identityMatrix
        val viewMatrix = matrix2 ?: identityMatrix
        val projViewMatrix = matrix3 ?: identityMatrix
        native.setMatrix(worldViewProjMatrix, viewMatrix, projViewMatrix)
    }

    override fun setHeight(height: Float) {

    }

    /**
     * A null color is stored but not sent, so native keeps its previous color.
     */
    override fun setPosition(color: ArgbColor?) {
        if (color != null) {
            native.setColor(color)
        }
        this.color = color
    }

    override fun setScaleVector(colorOffset: ArgbColor?) {
        if (colorOffset != null) {
            native.setColorOffset(colorOffset)
        }
        this.colorOffset = colorOffset
    }

    override fun scroll(morphRateFirst: Float, morphRateSecond: Float) {
        // Both rates always reach native, unlike the nullable setters.
        native.setMorphingRate(morphRateFirst, morphRateSecond)
        this.morphRateFirst = morphRateFirst
        this.morphRateSecond = morphRateSecond
    }

    override fun setTransform(colorMatrix: GlMatrix?) {
        if (colorMatrix != null) {
            native.setColorMatrix(colorMatrix)
        }
        this.colorMatrix = colorMatrix
    }

    override fun setClipRange(circleColorA: ArgbColor?, circleColorB: ArgbColor?) {
        // Native needs both colors; if either is null nothing is sent, yet both fields are still
        // overwritten, e.g. (red, null) leaves native unchanged and stores red and null.
        if (circleColorA != null && circleColorB != null) {
            native.setCircleColor(circleColorA, circleColorB)
        }
        this.circleColorA = circleColorA
        this.circleColorB = circleColorB
    }

    override fun setOffsetPoint(worldToPixelScale: PointF) {

    }

    companion object {
        private val identityMatrix: GlMatrix = GlMatrix.Matrix4Factory.identity()
    }

    override fun setStencilTestEnable(stencilTestEnable: Boolean) {
        native.setStencilTestEnable(stencilTestEnable)
    }
}
