/*
 * Describes a map line stroke with an opaque color and width. The solid flag chooses between two
 * setups: a solid painter with depth testing and end caps, or a plain color painter without them.
 * createPainter, createMaterial and applyTo read the same color and width. configure and
 * createPainter read closed.
 */
package app.map.stroke

import app.render.gl.LineRenderable2
import app.render.gl.Material
import app.render.gl.RenderContext
import app.render.gl.StateMaterial
import app.galderel.ArgbColor
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter

class SolidStrokeStyle @JvmOverloads constructor(width: Float, rgb: Int, private val solid: Boolean = true) : StrokeStyle(width) {

    /**
     * Forces alpha to 0xFF as ColorStrokeStyle does: rgb 0x00FF0000 yields 0xFFFF0000.
     */
    val color: Int = rgb or -0x1000000
    var closed: Boolean = false

    override fun applyTo(materialInstance: Material) {
        if (materialInstance is StateMaterial) {
            materialInstance.setTint(ArgbColor(color))
            materialInstance.setWidth(width)
            if (solid) {
                materialInstance.setDepthTest(true)
            }
        }
    }

    override fun configure(renderable: LineRenderable2) {
        renderable.apply {
            useCap(solid)
            useArrow(closed)
        }
    }

    override fun createMaterial(renderContext: RenderContext?): Material? {
        return renderContext?.stencilMaterial?.apply {
            setTint(ArgbColor(color))
            setWidth(width)
            if (solid) {
                setDepthTest(true)
            }
        }
    }

    override fun createPainter(): INTNvGLStrokePainter {
        return if (solid) {
            NTNvGLStrokeSolidPainter(color, width, closed)
        } else {
            NTNvGLStrokeColorPainter(color, width, closed, false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SolidStrokeStyle) {
            return false
        }
        return width == other.width && color == other.color && solid == other.solid && closed == other.closed
    }

    fun updateClosed(closed: Boolean) {
        this.closed = closed
    }

    override fun hashCode(): Int {
        // Each flag XORs in 1, so solid and closed both true hash the same as both false; equals
        // still tells them apart.
        return width.toInt() xor color xor (if (solid) 1 else 0) xor if (closed) 1 else 0
    }


}
