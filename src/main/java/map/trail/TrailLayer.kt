/*
 * Draws a touch-drawn trail over the map, with a shade across the whole view, and turns drag
 * gestures into trail points. Touch events add view-coordinate points to a shared list while a
 * drag is active, and each render pass shades the view and then draws those points as a line
 * strip. A lock guards the points, the drag state and the cached camera, which both the render and
 * touch entry points use. Touch handling needs a camera copied during an earlier render, so
 * touches are not consumed until a frame has been rendered while enabled.
 */
package map.trail

import android.graphics.PointF
import android.view.MotionEvent
import app.event.TouchEvent
import app.galderel.ArgbColor
import app.mapcontrol.MapApi
import app.render.gl.BlendFactor
import app.render.gl.BufferUtils
import app.render.gl.PrimitiveType
import app.render.gl.QuadRenderer
import app.render.gl.RenderContext
import app.render.gl.VertexBuffer
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import layer.OverlayBase
import map2.RenderEnv

class TrailLayer(env: RenderEnv) : OverlayBase(env) {
    private var enabled2 = false
    private var listener: MapApi.TrailListener? = null
    private var trailRenderer: QuadRenderer? = null
    private var camera: NTNvProjectionCamera? = null
    /**
     * Points in view pixel coordinates, taken straight from MotionEvent x and y; cleared whenever
     * a drag ends.
     */
    private val points = LinkedList<PointF>()
    /**
     * INIT until a drag starts; listener callbacks fire only on the INIT to DRAG and DRAG to INIT
     * transitions.
     */
    private var state = TrailState.INIT
    private var style = defaultStyle
    private val lock = ReentrantLock()

    private enum class TrailState {
        INIT,
        DRAG
    }

    override fun onResize(h1: RenderContext?) {

    }

    // Keeps at most 5000 points by dropping the oldest one
    private fun addPoint(dequeTrailPoint: LinkedList<PointF>, trailPoint: PointF) {
        dequeTrailPoint.add(trailPoint)
        // Trimming happens after the add, so once full the list settles at 4999 points: adding the
        // 5000th point removes the first.
        if(dequeTrailPoint.size >= 5000) dequeTrailPoint.removeFirst()
    }

    private fun drawTrail(h1: RenderContext, camera: NTNvProjectionCamera) {
        if (!style.visible) return
        // Snapshot so one draw uses a single width and color.
        val localStyle = style
        val pathSize = points.size
        // Flattens the points into x,y pairs, e.g. three points give six floats, while pathSize
        // stays the vertex count.
        val vecTrailPoint = points.flatMap(TrailPointMapper).toFloatArray()
        if (pathSize == 0) return
        // The points are raw view coordinates, so the camera's 2D orthographic projection is used
        // rather than the map projection.
        camera.setProjectionOrtho2D()
        h1.setLineWidth(localStyle.width)
        val createDirectFloatBuffer = BufferUtils.toDirectFloatBuffer(vecTrailPoint)
        val createBuffer: VertexBuffer =
            h1.createBuffer(pathSize, VertexBuffer.Vec3Buffer(createDirectFloatBuffer, 2, 8))
        val createMesh2 =
            h1.createMesh2(PrimitiveType.LINE_STRIP, createBuffer)
        val stencilMaterial = h1.getStencilMaterial()
        stencilMaterial.setTint(ArgbColor(localStyle.color))
        stencilMaterial.setMesh2(createMesh2)
        stencilMaterial.setDepthTest(true)
        stencilMaterial.render(
            h1,
            null,
            camera.modelViewMatrix,
            camera.projectionMatrix
        )
        stencilMaterial.bind(h1)
        h1.useMaterial(stencilMaterial)
        h1.setMesh(createMesh2)
        h1.releaseBuffer(createBuffer)
    }

    private fun drawDot(h1: RenderContext, camera: NTNvProjectionCamera) {
        val shadowColor = ArgbColor(style.shadowColor)
        // A fully transparent shade is skipped entirely, leaving the blend function untouched.
        if (shadowColor.alpha == 0.0f) return
        camera.setProjectionOrtho2D()
        h1.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA)
        // Created on first use and reused for later frames.
        val quadRenderer = trailRenderer ?: QuadRenderer().also {
            trailRenderer = it
        }
        val shadowColorRed = shadowColor.getRed()
        val shadowColorGreen = shadowColor.getGreen()
        val shadowColorBlue = shadowColor.getBlue()
        val shadowColorAlpha = shadowColor.getAlpha()
        val clientWidth = camera.getClientWidth()
        val clientHeight = camera.getClientHeight()
        quadRenderer.draw(
            h1,
            camera,
            null,
            0.0f,
            0.0f,
            clientWidth.toFloat(),
            clientHeight.toFloat(),
            shadowColorRed,
            shadowColorGreen,
            shadowColorBlue,
            shadowColorAlpha.toFloat()
        )
        h1.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA)
    }

    override fun dispatchRender(h1: RenderContext?, env: RenderEnv?) {
        if (!enabled2) return
        if (h1 == null || env == null) return
        lock.lock()
        try {
            // Touch handling later uses this cached copy to convert coordinates; drawing itself
            // uses env.camera directly.
            val cameraLocal = camera ?: NTNvProjectionCamera().also {
                camera = it
            }
            cameraLocal.set(env.camera)
            // Shade the whole view first, then draw the trail on top of it
            drawDot(h1, env.camera)
            if (!points.isEmpty()) {
                drawTrail(h1, env.camera)
            }
        } finally {
            lock.unlock()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        if (!enabled2) return false
        lock.lock()
        try {
            // With no camera, no render has run since enabling or clearing, so the event is left
            // unconsumed.
            val cameraLocal = camera ?: return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startDrag()
                MotionEvent.ACTION_MOVE -> {
                    val point = PointF(event.x, event.y)
                    addTouchPoint(point, clientToGeoLocation(cameraLocal, point))
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> endDrag()
            }
        } finally {
            lock.unlock()
        }
        // Every masked action, including ones not handled above, counts as consumed once the layer
        // is enabled and has a camera.
        return true
    }

    override fun dispatchTap(touch: TouchEvent?): Boolean {
        return false
    }

    private fun startDrag() {
        if (state == TrailState.INIT) {
            listener?.onDragStart()
            state = TrailState.DRAG
        }
    }

    private fun endDrag() {
        points.clear()
        if (state == TrailState.DRAG) {
            state = TrailState.INIT
            listener?.onDragEnd()
        }
        notifyChanged()
    }

    private fun addTouchPoint(point: PointF, location: NTGeoLocation?) {
        if (state == TrailState.INIT) {
            // A move with no preceding down still starts a drag, so onDragStart fires before the
            // first point.
            startDrag()
        }
        // The listener decides which points are kept; with no listener nothing is stored, but a
        // change is still notified.
        val accept = listener?.onTouchPoint(point, location) == true
        if (accept) {
            addPoint(points, point)
        }
        notifyChanged()
    }

    // Returns null when the point lies outside the map area, out of range or in the sky
    private fun clientToGeoLocation(
        camera: NTNvProjectionCamera,
        point: PointF
    ): NTGeoLocation? {
        if (!camera.clientRect.contains(point.x, point.y)) return null
        if (camera.outrangeRect.contains(point.x, point.y)) return null
        if (camera.skyRect.contains(point.x, point.y)) return null
        return camera.clientToWorld(point)
    }

    override fun onDestroy() {
        clearTrail()
    }

    override fun onUnload() {

    }

    fun clearTrail() {
        lock.lock()
        try {
            // endDrag runs first so a drag in progress reports onDragEnd before the state is
            // reset; afterwards the layer neither renders nor handles touches until enabled again.
            endDrag()
            camera = null
            style = defaultStyle
            state = TrailState.INIT
            enabled2 = false
        } finally {
            lock.unlock()
        }
    }

    companion object {
        private val defaultStyle = TrailStyle()
    }
}
