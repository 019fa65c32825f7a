/*
 * Describes a map line stroke by an opaque color, a width and an optional dash pattern, and builds
 * either a native stroke painter or a GL material from them. createPainter, createMaterial and
 * applyTo read the same color, width and pattern. configure and createPainter read pathClosed.
 */
package app.map.stroke

import app.galderel.ArgbColor
import app.render.gl.LineRenderable2
import app.render.gl.Material
import app.render.gl.RenderContext
import app.render.gl.UniformMaterial
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter

class ColorStrokeStyle(
    width: Float,
    rgb: Int,
    private val pattern: FloatArray?
) : StrokeStyle(width) {

    /**
     * ORing with -0x1000000 sets the top byte to 0xFF and drops any alpha in rgb: 0x00336699
     * becomes 0xFF336699.
     */
    val color: Int = rgb or -0x1000000
    var pathClosed: Boolean = false


    override fun createPainter(): INTNvGLStrokePainter {
        // The pattern painter is used only for two or more entries; a null or one-element pattern
        // gets the plain color painter.
        val painter = if (pattern != null && pattern.size > 1) {
            NTNvGLStrokeColorPainter(color, width, pathClosed, pattern)
        } else {
            NTNvGLStrokeColorPainter(color, width, pathClosed, false)
        }
        return painter
    }

    override fun createMaterial(renderContext: RenderContext?): Material? {
        return renderContext?.uniformMaterial?.apply {
            setColor(ArgbColor(color))
            setWidth(width)
            if (pattern != null) {
                setMatrix(pattern)
            }
        }
    }

    override fun applyTo(materialInstance: Material) {
        if (materialInstance is UniformMaterial) {
            materialInstance.setColor(ArgbColor(color))
            materialInstance.setWidth(width)
            if (pattern != null) {
                materialInstance.setMatrix(pattern)
            }
        }
    }

    override fun configure(renderable: LineRenderable2) {
        renderable.apply {
            useCap(false)
            useArrow(pathClosed)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ColorStrokeStyle) {
            return false
        }
        // Patterns compare by content, and two null patterns count as equal.
        return width == other.width && color == other.color && pattern.contentEquals(other.pattern)
                && pathClosed == other.pathClosed
    }

    override fun hashCode(): Int {
        // width.toInt() truncates, so widths 2.2 and 2.8 hash alike while equals still separates
        // them.
        return width.toInt() xor color xor pattern.contentHashCode() xor pathClosed.hashCode()
    }


}
