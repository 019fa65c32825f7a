/*
 * Renders a map spot's text as an image and draws it next to the spot's screen point. Each
 * newline-separated line is drawn twice, stroke then fill, into one bitmap, and that bitmap is
 * wrapped in a TextureSprite. The sprite is placed in a rectangle worked out from the anchor,
 * padding and offset. The sprite is built on the first drawLabel that has non-empty text, and its
 * size is kept in labelWidth and labelHeight. draw releases the sprite so that a later drawLabel
 * builds it again. The rectangle is recomputed only while dirty is set; the anchor, offset and
 * padding setters and a new sprite all set it.
 */
package app.label

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import app.render.math.ScreenPoint
import app.galderel.Padding
import app.render.gl.RenderContext
import app.render.sprite.BitmapUtil
import app.render.sprite.TextureSprite
import app.traffic.TrafficUtils.AnchorPosition
import app.traffic.TrafficUtils.AnchorPosition.BOTTOM as POS_LOWER_CENTER
import app.traffic.TrafficUtils.AnchorPosition.BOTTOM_LEFT as POS_LOWER_LEFT
import app.traffic.TrafficUtils.AnchorPosition.BOTTOM_RIGHT as POS_LOWER_RIGHT
import app.traffic.TrafficUtils.AnchorPosition.CENTER as POS_MIDDLE_CENTER
import app.traffic.TrafficUtils.AnchorPosition.LEFT as POS_MIDDLE_LEFT
import app.traffic.TrafficUtils.AnchorPosition.RIGHT as POS_MIDDLE_RIGHT
import app.traffic.TrafficUtils.AnchorPosition.TOP as POS_UPPER_CENTER
import app.traffic.TrafficUtils.AnchorPosition.TOP_LEFT as POS_UPPER_LEFT
import app.traffic.TrafficUtils.AnchorPosition.TOP_RIGHT as POS_UPPER_RIGHT
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier
import map2.RenderEnv
import kotlin.math.abs
import kotlin.math.ceil

/**
 * text may be null or empty, and then drawLabel draws nothing; textSize and both colors are fixed
 * here and put on the paints in init.
 */
internal class MapLetteringSpot(
    private val context: Context,
    private val text: String?,
    private val textSize: Float,
    private val textColor: Int,
    private val strokeColor: Int,
) : LetteringRenderer() {
    /**
     * Pixel size of the current sprite, 0 until drawLabel first builds it; updateBounds uses it as
     * the rectangle size.
     */
    private var labelWidth: Float = 0f
    private var labelHeight: Float = 0f

    private var sprite: TextureSprite? = null
    private var padding = Padding()
    /**
     * Starts true so the first updateBounds computes the rectangle; only updateBounds clears it.
     */
    private var dirty = true

    private val fillPaint = Paint()
    private val strokePaint = Paint()
    /**
     * getBounds returns this same instance each time, so later updates change what callers already
     * hold.
     */
    private val bounds = RectF()

    /**
     * Horizontal shift of one line within the widest line's width; the widest line always gets 0.
     */
    private fun getAlignOffset(width: Float, maxWidth: Float): Float {
        if (width == maxWidth) {
            return 0f
        }

        // Example: maxWidth 100 and width 60 give 20 for CENTER anchors, 40 for LEFT anchors and
        // 0 otherwise.
        return when (anchor) {
            POS_UPPER_CENTER, POS_MIDDLE_CENTER, POS_LOWER_CENTER -> {
                (maxWidth - width) / 2f
            }

            POS_UPPER_LEFT, POS_MIDDLE_LEFT, POS_LOWER_LEFT -> {
                maxWidth - width
            }

            else -> {
                0f
            }
        }
    }

    /**
     * Top-left corner of the label relative to the spot point, so that the label lies on the side
     * the anchor names, with padding as a gap away from the point. For example, UPPER_LEFT with
     * width 100, height 40 and padding 5 gives (-105, -45). Centered axes get no padding, and any
     * other anchor value gives (0, 0).
     */
    private fun getAnchorPoint(width: Float, height: Float): PointF {
        return when (anchor) {
            POS_UPPER_LEFT -> PointF(
                -width - padding.left,
                -height - padding.top,
            )

            POS_UPPER_CENTER -> PointF(
                -width / 2f,
                -height - padding.top,
            )

            POS_UPPER_RIGHT -> PointF(
                0f + padding.right,
                -height - padding.top,
            )

            POS_MIDDLE_LEFT -> PointF(
                -width - padding.left,
                -height / 2f,
            )

            POS_MIDDLE_CENTER -> PointF(
                -width / 2f,
                -height / 2f,
            )

            POS_MIDDLE_RIGHT -> PointF(
                0f + padding.right,
                -height / 2f,
            )

            POS_LOWER_LEFT -> PointF(
                -width - padding.left,
                0f + padding.bottom,
            )

            POS_LOWER_CENTER -> PointF(
                -width / 2f,
                0f + padding.bottom,
            )

            POS_LOWER_RIGHT -> PointF(
                0f + padding.right,
                0f + padding.bottom,
            )

            else -> PointF(0f, 0f)
        }
    }

    /**
     * Lines are measured with strokePaint and stacked one textHeight (bottom minus top) apart; the
     * width is the widest line plus one stroke width. Example: two lines of textHeight 40, a
     * stroke of 6 and a fill bottom of 9.5 give a height of 80 + 6 - 10 = 76.
     */
    private fun createTextBitmap(text: String): Bitmap {
        val metrics = strokePaint.fontMetrics
        val descent: Float = abs(metrics.ascent)

        val splittedText = text.split('\n')
        val atoms = splittedText.map { Pair(it, strokePaint.measureText(it)) }

        val textHeight = metrics.bottom - metrics.top
        val textWidth = atoms.maxByOrNull { it.second }?.second ?: 0f

        val stringHeight: Float = textHeight * atoms.count()
        val strokeWidth: Float = strokePaint.strokeWidth
        // Insetting x and y by half the stroke keeps the outer half of the stroke on the left and
        // top inside the bitmap.
        val baseLine: Float = strokeWidth / 2

        val bitmapWidth = ceil(textWidth) + strokeWidth

        val fillMetrics = fillPaint.fontMetrics
        // 塗り用フォントの bottom + 0.5 分だけ高さを詰める
        val bitmapHeight = ceil(stringHeight) + strokeWidth - (fillMetrics.bottom + 0.5f)

        val bitmap = Bitmap.createBitmap(
            BitmapUtil.nextEven(bitmapWidth.toInt()),
            BitmapUtil.nextEven(bitmapHeight.toInt()),
            BitmapUtil.bitmapConfig,
        )
        val canvas = Canvas(bitmap)

        // 描画開始位置
        var startY: Float = 0f

        atoms.forEach { atom ->
            val text = atom.first
            val x = baseLine + getAlignOffset(atom.second, textWidth)
            val y = descent + startY + baseLine // 開始位置が上部になっているので、descent分下げる
            // The stroke goes first so that the fill covers its inner half, which leaves a
            // strokeColor outline around the glyphs.
            canvas.drawText(text, x, y, strokePaint)
            canvas.drawText(text, x, y, fillPaint)
            startY += textHeight
        }
        return bitmap
    }

    private fun createLabel(
        context: RenderContext,
        text: String,
    ): TextureSprite {
        return TextureSprite(
            context,
            createTextBitmap(text),
        )
    }

    /**
     * The rectangle is the anchor point moved by offset, sized by the cached label size; nothing
     * is done while dirty is false.
     */
    private fun updateBounds() {
        if (!dirty) {
            return
        }
        val anchorPoint = getAnchorPoint(labelWidth, labelHeight)

        val left = anchorPoint.x + offset.x
        val top = anchorPoint.y + offset.y
        bounds.set(
            left,
            top,
            left + labelWidth,
            top + labelHeight,
        )
        dirty = false
    }

    /**
     * Only releases and drops the cached sprite; the next drawLabel with text builds a new bitmap
     * and sprite and marks the bounds dirty.
     */
    override fun draw(context: RenderContext?) {
        sprite?.release(context)
        sprite = null
    }

    override fun getBounds(): RectF {
        updateBounds()
        return bounds
    }

    override fun drawLabel(
        context: RenderContext?,
        renderEnv: RenderEnv?,
        style: NTMapSpotLetteringStyleInfoModifier?,
    ) {
        if (context == null || renderEnv == null) {
            return
        }

        if (!isVisible) {
            return
        }

        if (!text.isNullOrEmpty()) {
            // The sprite is built once and reused; a new one resets the cached size and sets
            // dirty, because that size feeds the bounds.
            val label = sprite ?: run {
                val sprite = createLabel(context, text!!)
                // CHECK intrinsic bitmap size
                labelWidth = sprite.width.toFloat()
                labelHeight = sprite.height.toFloat()
                dirty = true
                sprite.also {
                    this.sprite = it
                }
            }

            // Must come after the size update above, so that the bounds use the new sprite size.
            updateBounds()

            label.setAlpha(alpha)
            // The whole texture, from (0, 0) at the cached size, is drawn unscaled at the top-left
            // of the bounds.
            label.drawRegion(
                context,
                renderEnv.mapCamera,
                0f,
                0f,
                labelWidth,
                labelHeight,
                bounds.left,
                bounds.top,
                labelWidth,
                labelHeight,
                false,
            )
        }
    }

    /**
     * Anchor, offset and padding all feed updateBounds, so each of these setters marks the
     * rectangle stale.
     */
    override fun setAnchor(value: AnchorPosition?) {
        dirty = true
        super.setAnchor(value)
    }

    override fun setOffset(value: ScreenPoint?) {
        dirty = true
        super.setOffset(value)
    }

    fun setPadding(padding: Padding) {
        dirty = true
        this.padding = padding
    }

    companion object {
    }

    /**
     * strokePaint copies fillPaint's text size and anti-aliasing, then has its color and style
     * replaced; its stroke is 3 dp wide, for example 6 px at density 2.
     */
    init {
        val metrics = context.resources.displayMetrics
        fillPaint.run {
            color = textColor
            textSize = this@MapLetteringSpot.textSize
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        strokePaint.run {
            set(fillPaint)
            color = strokeColor
            style = Paint.Style.STROKE
            strokeWidth = 3.0f * metrics.density
        }
    }
}
