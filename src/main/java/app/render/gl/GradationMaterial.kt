/*
 * Adapts a native gradation texture material to the ViewMaterial calls: each working setter
 * forwards its argument to one native setter, mostly for grid-line gap, width, color and
 * visibility, plus split counts, areas, per-index colors, camera, mesh and stencil state. Setters
 * that get a null argument leave the native value as it was. render only uploads matrices, and the
 * native draw is issued from bind.
 */
package app.render.gl

import android.graphics.PointF
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance
import app.galderel.ArgbColor
import app.render.math.GlMatrix
import ui.IntPoint

class GradationMaterial(private val nativeMaterial: NativeGL3GradationTextureMaterialInstance): ViewMaterial {
    override fun getNative(): NativeGL3GradationTextureMaterialInstance = nativeMaterial

    private var texture: GlTexture? = null

    /**
     * A null texture is not sent to native, so the native side keeps its last texture while the
     * Kotlin field is cleared.
     */
    override fun bindTexture(texture: Texture?) {
        texture?.let {
            native.setTexture(it.native)
        }
        this.texture = texture?.asGl3Type()
    }

    override fun setOpacity(opacity: Float) {

    }

    override fun setAlpha(gap: Float) {
        native.setGridLineGap(gap)
    }

    override fun setRange(dataSplit: IntPoint, textureSplit: IntPoint) {
        native.setSplit(dataSplit, textureSplit)
    }

    override fun setWidth(width: Float) {

    }

    override fun setBounds(dataArea: NTGeoRect, drawArea: NTGeoRect) {
        native.setArea(dataArea, drawArea)
    }

    override fun setVisible(visible: Boolean) {
        native.setGridLineEnabled(visible)
    }

    override fun setCamera2(camera: NTNvProjectionCamera) {
        native.setCamera(camera)
    }

    override fun setHeight(height: Float) {
    }

    override fun setScale(lineWidth: Float) {
        native.setGridLineWidth(lineWidth)
    }

    override fun setOffset(color: ArgbColor?) {
        color?.let { native.setGridLineColor(it) }
    }

    override fun setOffsetPoint(worldToPixelScale: PointF) {
    }

    /**
     * The index goes to native unchecked; a null color changes nothing.
     */
    override fun setOffsetAt(index: Int, color: ArgbColor?) {
        color?.let {
            native.setColor(index, color)
        }
    }

    companion object {
        /**
         * Shared identity matrix that render puts in place of each null matrix argument.
         */
        private val identityMatrix: GlMatrix = GlMatrix.Matrix4Factory.identity()
    }

    override fun bind(renderContext: RenderContext) {
        native.draw()
    }

    override fun setMesh2(mesh2: Mesh2?) {
        mesh2?.let { native.setMesh(it.native) }
    }

    override fun setStencilTestEnable(stencilTestEnable: Boolean) {
        native.setStencilTestEnable(stencilTestEnable)
    }

    override fun render(renderContext: RenderContext, modelMatrix: GlMatrix?, viewMatrix: GlMatrix?, projectionMatrix: GlMatrix?) {
        // For example, passing only a model matrix sends it together with identity view and
        // projection matrices.
        native.setMatrix(modelMatrix ?: identityMatrix, viewMatrix ?: identityMatrix, projectionMatrix ?: identityMatrix)
    }
}
