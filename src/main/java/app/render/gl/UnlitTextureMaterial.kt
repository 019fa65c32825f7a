/*
 * Wraps a native unlit texture material. Setters forward color, color offset, color matrix, mesh
 * and texture to the native instance and keep copies, skipping the native call for null. render
 * pushes the three matrices with an identity fallback, and bind runs the native draw. The width,
 * height, opacity and offset-point setters do nothing.
 */
package app.render.gl

import android.graphics.PointF
import app.galderel.ArgbColor
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3UnlitTextureMaterialInstance
import app.render.math.Matrix4

internal class UnlitTextureMaterial(
    private val native: NativeGL3UnlitTextureMaterialInstance
) : PositionedMaterial {
    override fun getNative(): NativeGL3UnlitTextureMaterialInstance = native

    companion object UnlitTextureMaterialFactory {
        private val IDENTITY = Matrix4.identity()
    }
    private var meshBinding : Mesh? = null
    private var texture: GlTexture? = null
    private var colorOffset: ArgbColor? = null
    private var color: ArgbColor? = null
    private var colorMatrix: Matrix4? = null

    override fun setPosition(color: ArgbColor?) {
        // The argument becomes the native base color; null keeps the previous native color.
        if (color != null) {
            native.setColor(color)
        }
        this.color = color
    }

    override fun setMesh2(mesh: Mesh2?) {
        if (mesh != null) {
            native.setMesh(mesh.native)
        }
        meshBinding = mesh?.asGl3Type()
    }

    override fun setTextureMap(texture: Texture?) {
        if (texture != null) {
            native.setTexture(texture.native)
        }
        // native.setTexture runs before asGl3Type, so a non-GlTexture is already set on the native
        // side when the exception is thrown.
        this.texture = texture?.asGl3Type()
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

    override fun setScaleVector(color: ArgbColor?) {
        if (color != null) {
            // The argument is forwarded as the native color offset; null leaves that offset
            // unchanged.
            native.setColorOffset(color)
        }
        colorOffset = color
    }

    override fun setTransform(transform: Matrix4?) {
        if (transform != null) {
            // The matrix goes to the native color matrix, not to any vertex transform.
            native.setColorMatrix(transform)
        }
        colorMatrix = transform
    }

    override fun setOffsetPoint(worldToPixelScale: PointF) {
        // ダミー
    }

    override fun setWidth(width: Float) {
        // ダミー
    }

    override fun setHeight(height: Float) {
        // ダミー
    }

    override fun setStencilTestEnable(stencilTestEnable: Boolean) {
        native.setStencilTestEnable(stencilTestEnable)
    }
}
