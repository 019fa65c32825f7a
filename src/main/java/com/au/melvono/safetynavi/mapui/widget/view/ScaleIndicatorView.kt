/*
 * Draws a map scale bar. setScaleInfo stores a ScaleInfo and invalidates the view, and onDraw then
 * strokes an open bracket along the bottom edge that is as wide as that info's indicatorWidth.
 * Nothing is drawn while the stored info is null. Stroke width and bracket height are fixed in
 * pixels from the display density when the view is built.
 */
package com.au.melvono.safetynavi.mapui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.au.melvono.safetynavi.domainmodel.map.ScaleInfo

class ScaleIndicatorView : View {

    /**
     * This is 1 dp truncated to whole pixels. For example, density 2.75 gives 2 px.
     */
    private val strokeWidth: Int = (1 * resources.displayMetrics.density).toInt()
    private val indicatorHeight: Int = (5 * resources.displayMetrics.density).toInt()

    private val strokePaint = createPaint()
    private val indicatorPath = Path()
    private var scaleInfo: ScaleInfo? = null

    @Suppress("unused")
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private fun createPaint(): Paint {
        return Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.BLACK
            strokeWidth = this@ScaleIndicatorView.strokeWidth.toFloat()
        }
    }

    companion object {}

    /**
     * Draws the scale bar as an open bracket along the bottom edge, as wide as the scale info says.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        scaleInfo?.let { scaleInfo ->
            val indicatorWidth = scaleInfo.indicatorWidth

            val yAxis = height.toFloat()
            // This is the top of the bracket's arms. For example, height 40 with indicatorHeight
            // 10 makes the arms run from y=30 down to y=40.
            val uAxis = yAxis - indicatorHeight

            // The same Path is reused on every draw, so reset clears the previous frame's
            // segments.
            indicatorPath.reset()
            indicatorPath.moveTo(0.0F, uAxis)
            indicatorPath.lineTo(0.0F, yAxis)
            indicatorPath.lineTo(indicatorWidth.toFloat(), yAxis)
            indicatorPath.lineTo(indicatorWidth.toFloat(), uAxis)
            canvas.drawPath(indicatorPath, strokePaint)
        }
    }

    /**
     * Set ScaleInfo
     */
    fun setScaleInfo(scaleInfo: ScaleInfo?) {
        this.scaleInfo = scaleInfo
        invalidate()
    }
}
