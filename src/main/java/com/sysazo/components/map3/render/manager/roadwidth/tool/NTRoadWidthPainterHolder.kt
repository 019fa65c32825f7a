/*
 * Creates and owns the solid GL stroke painters for road-width lines: one inner and one outer
 * painter per line style, plus one focused pair. The maps are keyed by style instance, and the
 * style class does not override equals, so two styles with equal colours and widths still get
 * separate painters. onUnload passes the unload to every painter but keeps them. dispose destroys
 * them with the render context and drops every reference, so later add or create calls start from
 * empty maps and null focused painters.
 */
package com.sysazo.components.map3.render.manager.roadwidth.tool

import android.content.Context
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter
import app.render.gl.RenderContext

/**
 * 道路幅員情報のペインターを保持
 */
internal class NTRoadWidthPainterHolder(val context: Context) {

    var inLinePainterMap = mutableMapOf<NTRoadWidthLineStyle, INTNvGLStrokePainter>()
    var outLinePainterMap = mutableMapOf<NTRoadWidthLineStyle, INTNvGLStrokePainter>()

    var focusedInLinePainter: INTNvGLStrokePainter? = null
    var focusedOutLinePainter: INTNvGLStrokePainter? = null

    private fun createPainter(color: Int, width: Float): INTNvGLStrokePainter {
        return NTNvGLStrokeSolidPainter(color, width, false)
    }

    private fun destroyPainter(rc: RenderContext, painter: INTNvGLStrokePainter?) {
        painter?.destroy(rc)
    }

    private fun unloadPainter(painter: INTNvGLStrokePainter?) {
        painter?.onUnload()
    }

    /**
     * Adding the same style again replaces its map entry without destroying the painter it held.
     */
    fun addInLinePainter(lineStyle: NTRoadWidthLineStyle) {
        val painter = createPainter(lineStyle.inColor, lineStyle.inWidth)
        inLinePainterMap[lineStyle] = painter
    }

    fun addOutLinePainter(lineStyle: NTRoadWidthLineStyle) {
        val painter = createPainter(lineStyle.outColor, lineStyle.outWidth)
        outLinePainterMap[lineStyle] = painter
    }

    /**
     * A second call overwrites the focused painter without destroying the previous one.
     */
    fun createFocusedInLinePainter(focusedLineStyle: NTRoadWidthLineStyle) {
        focusedInLinePainter = createPainter(focusedLineStyle.inColor, focusedLineStyle.inWidth)
    }

    fun createFocusedOutLinePainter(focusedLineStyle: NTRoadWidthLineStyle) {
        focusedOutLinePainter = createPainter(focusedLineStyle.outColor, focusedLineStyle.outWidth)
    }

    fun dispose(rc: RenderContext) {
        inLinePainterMap.values.forEach { destroyPainter(rc, it) }
        inLinePainterMap.clear()
        outLinePainterMap.values.forEach { destroyPainter(rc, it) }
        outLinePainterMap.clear()
        destroyPainter(rc, focusedInLinePainter)
        focusedInLinePainter = null
        destroyPainter(rc, focusedOutLinePainter)
        focusedOutLinePainter = null
    }

    fun onUnload() {
        inLinePainterMap.values.forEach { unloadPainter(it) }
        outLinePainterMap.values.forEach { unloadPainter(it) }
        unloadPainter(focusedInLinePainter)
        unloadPainter(focusedOutLinePainter)
    }
}
