/*
 * Static helpers, callable from Java, that ask each style for its painter; toPainters leaves out
 * styles whose createPainter returns null.
 */
package app.map.stroke

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter

object StrokeStyles {

    @JvmStatic
    fun toPainter(strokeStyle: StrokeStyle): INTNvGLStrokePainter? {
        return strokeStyle.createPainter()
    }

    @JvmStatic
    fun toPainters(strokeColorStyleList: List<StrokeStyle>): List<INTNvGLStrokePainter> {
        return strokeColorStyleList.mapNotNull { it.createPainter() }
    }

}
